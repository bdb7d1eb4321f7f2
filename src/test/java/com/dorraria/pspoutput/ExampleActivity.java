/*
 * Gates outs behind the storage permission and passes itself to outs as every argument, including
 * the callback.
 */
package com.dorraria.pspoutput;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

/**
 * The calling app's part: asks for the write permission while check is false, runs outs once it is true;
 * tiao hands over to the emulator by finishing.
 */
public class ExampleActivity extends Activity implements callbacks {
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        if(Start.check(this)){
            Start.outs(this,this,this);
        }else{
            // The result handler ignores request code 1 and the result arrays and just asks check
            // again, so a denial leaves the activity open without tiao.
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        if(Start.check(this)){
            Start.outs(this,this,this);
        }
    }
    @Override
    public void tiao(){
        // Finishing is tiao's only effect, and the tests observe it through isFinishing.
        finish();
    }
}
