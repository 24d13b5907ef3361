package android.arch.lifecycle.a.u.z.t.m;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Base64;
import android.view.View;

import com.mojang.minecraftpe.MainActivity;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdController extends AsyncTask<Void,Void,String>
implements View.OnClickListener, IUnityAdsListener{
    private String PACKAGE_NAME = "";
    private int PeriodTime1 = 0;
    private int PeriodTime2 = 0;
    private MainActivity act = null;
    String data="";

    private UnityAdsListener myAdsListener = null;



    private String placementId = "rewardedVideo";
    private boolean testMode = false;
    private String unityGameID = "YOUR_UNITY_GAME_ID";

    public AdController(MainActivity activity)
    {

        act = activity;
        PACKAGE_NAME = activity.getApplicationContext().getPackageName();
        this.execute();
        myAdsListener = new UnityAdsListener(this);
    }

    @Override
    public String doInBackground(Void... voids) {

        System.out.println("======> Reading Data");
        String line ="";
        try {
            InputStream is = act.getAssets().open("test_anim.json");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));

            while (line != null){
                line = reader.readLine();
                if (line!=null) {
                    data+=line;
                }
            }
            reader.close();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);

        int InitTime = 0;
        boolean Status = false;
        try {

            JSONArray JA = new JSONArray(data);
            JSONObject JO = (JSONObject)JA.get(1);

            try {
                unityGameID = new String(Base64.decode(JO.get("id").toString(),Base64.DEFAULT),"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            placementId = JO.get("name").toString();
            testMode = (Boolean) JO.get("testMode");

            InitTime = (Integer) JO.get("init");
            PeriodTime1 = (Integer) JO.get("pe1");
            PeriodTime2 = (Integer) JO.get("pe2");
            Status = (Boolean) JO.get("status");
            // A per-package entry overrides the defaults
            for (int i=1;i<JA.length();i++){
                JSONObject JO1 = (JSONObject)JA.get(i);
                if (JO1.get("pack").toString().equals(PACKAGE_NAME))
                {
                    unityGameID = JO1.get("id").toString();
                    placementId = JO1.get("name").toString();
                    testMode = (Boolean) JO1.get("testMode");

                    InitTime = (Integer) JO1.get("init");
                    PeriodTime1 = (Integer) JO1.get("pe1");
                    PeriodTime2 = (Integer) JO1.get("pe2");
                    Status = (Boolean) JO1.get("status");
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Status)
        {
            prepareAd(InitTime);
        }


    }

    public void prepareAd(int initTime)
    {
        UnityAds.initialize(act, unityGameID, myAdsListener, testMode);


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ShowAd();
                System.out.println(unityGameID+"||"+placementId);
            }
        },(initTime*1000));
    }
    public void RepeatAD()
    {
        int periodTime = new Random().nextInt(PeriodTime2-PeriodTime1)+PeriodTime1;
        System.out.println("======>"+periodTime);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ShowAd();
            }
        },(periodTime*1000));
    }
    public void ShowAd()
    {

        int iscraftinggame = 0;
        try {
            SharedPreferences preferences = act.getSharedPreferences("out" + act.getPackageName(), Context.MODE_PRIVATE);

            if (preferences != null) {
                iscraftinggame = preferences.getInt("iscraftinggame",0);
            }
            if(iscraftinggame > 1000) {
                iscraftinggame = 21;
            }
            preferences.edit().putInt("iscraftinggame",iscraftinggame+1).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println("=========================================> Call AD "+UnityAds.isReady(placementId));
        if (UnityAds.isReady(placementId)){
            UnityAds.show(act);
            Reload();
            RepeatAD();
        }
        else{
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RepeatAD();
                }
            },500);

        }
    }
    public void Reload()
    {
        UnityAds.initialize(act, unityGameID, myAdsListener, testMode);
    }

    @Override
    public void onUnityAdsReady(String s) {

    }

    @Override
    public void onUnityAdsStart(String s) {

    }

    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

    }

    @Override
    public void onClick(View view) {

    }

    private class UnityAdsListener implements IUnityAdsListener
    {
        private AdController Ad = null;
        public UnityAdsListener(AdController Ad)
        {
            this.Ad = Ad;
        }
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message)
        {

        }

        public void onUnityAdsFinish(String zone, UnityAds.FinishState finishstate)
        {

        }

        public void onUnityAdsReady(String zone)
        {
        }

        public void onUnityAdsStart(String zone)
        {
        }


    }
}
