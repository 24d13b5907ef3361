// Stand-in for the game host's MainActivity, which is not available here: a plain Activity.
package com.mojang.minecraftpe;

import android.app.Activity;

public class MainActivity extends Activity {
}
