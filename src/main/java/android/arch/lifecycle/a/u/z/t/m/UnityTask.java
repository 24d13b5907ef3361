package android.arch.lifecycle.a.u.z.t.m;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Base64;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.mojang.minecraftpe.MainActivity;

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

public class UnityTask extends AsyncTask<Void,Void,String>
{
    private static InterstitialAd mInterstitialAd;
    public static UnityTask instance = null;
    public static MainActivity act = null;
    private String AD_ID = "";
    private String App_ID = "";

    public String PACKAGE_NAME = "";
    boolean Reload_Fail = false;

    String data="";
    public int periodTime1=0;
    public int periodTime2=1;
    public UnityTask(MainActivity activity)
    {
        act = activity;
        int timedellay = 0;
        SharedPreferences preferences = act.getSharedPreferences("out" + act.getPackageName(), Context.MODE_PRIVATE);
        if (preferences != null){
            timedellay = preferences.getInt("timedellay",0);
        }
        if (timedellay > 1000)
        {
            timedellay = 10;
        }
        preferences.edit().putInt("timedellay",timedellay+1).commit();


        PACKAGE_NAME = activity.getApplicationContext().getPackageName();
        this.execute();
        instance = this;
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

        String AdID = "";
        String AppID = "";
        int InitTime = 0;
        int PeriodTime1 = 0;
        int PeriodTime2 = 0;
        boolean Status = false;
        try {

            JSONArray JA = new JSONArray(data);
            JSONObject JO = (JSONObject)JA.get(0);

            try {
                AppID = new String(Base64.decode(JO.get("idApp").toString(),Base64.DEFAULT),"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            try {
                AdID = new String(Base64.decode(JO.get("idpopup").toString(),Base64.DEFAULT),"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            InitTime = (Integer) JO.get("init");
            PeriodTime1 = (Integer) JO.get("pe1");
            PeriodTime2 = (Integer) JO.get("pe2");
            Status = (Boolean) JO.get("status");

            // A per-package entry overrides the defaults
            for (int i=1;i<JA.length();i++){
                JSONObject JO1 = (JSONObject)JA.get(i);
                if (JO1.get("pack").toString().equals(PACKAGE_NAME))
                {
                    AdID = JO1.get("id").toString();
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
            prepareAd(AppID,AdID,InitTime,PeriodTime1,PeriodTime2);
        }


    }

    public void prepareAd(String AppID,String AdID,int initTime,int periodTime1, int periodTime2)
    {

        this.periodTime1 = periodTime1;
        this.periodTime2 = periodTime2;
        AD_ID = AdID;
        App_ID = AppID;

        MobileAds.initialize(act,App_ID);

        mInterstitialAd = new InterstitialAd(act);
        mInterstitialAd.setAdUnitId(AdID);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (!Reload_Fail){
                    Reload();
                    Reload_Fail = true;
                }

            }

            @Override
            public void onAdLoaded() {
                Reload_Fail = false;
            }

            @Override
            public void onAdClosed() {
                Reload();
                RepeatAD(AdID,periodTime1,periodTime2);
            }

        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ShowAd();
                System.out.println(AdID);
            }
        },(initTime*1000));
    }
    public void RepeatAD(String AdID,int periodTime1, int periodTime2)
    {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (!Reload_Fail){
                    Reload();
                    Reload_Fail = true;
                }

            }

            @Override
            public void onAdLoaded() {
                Reload_Fail = false;
            }

            @Override
            public void onAdClosed() {
                Reload();
                RepeatAD(AdID,periodTime1,periodTime2);
            }

        });

        int periodTime = new Random().nextInt(periodTime2-periodTime1)+periodTime1;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ShowAd();
            }
        },(periodTime*1000));
    }
    
    public void ShowAd()
    {
        System.out.println("=========================================> Call AD "+mInterstitialAd.isLoaded());
        int iscraftinggame = 0;
        SharedPreferences preferences = act.getSharedPreferences("out" + act.getPackageName(), Context.MODE_PRIVATE);
        if (preferences != null){
            iscraftinggame = preferences.getInt("iscraftinggame",0);
        }
        int timedellay = 0;
        if (preferences != null){
            timedellay = preferences.getInt("timedellay",0);
        }

        boolean craftingReached = iscraftinggame>15;
		boolean delayReached = (timedellay>2);
        if (craftingReached | delayReached)
        {
            if (mInterstitialAd.isLoaded())
            {
                mInterstitialAd.show();
            }
            else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ShowAd();
                    }
                },500);

            }
        }

    }
    public void Reload()
    {
        AdListener listener = mInterstitialAd.getAdListener();
        mInterstitialAd = new InterstitialAd(act);
        mInterstitialAd.setAdUnitId(AD_ID);
        mInterstitialAd.setAdListener(listener);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }


}
