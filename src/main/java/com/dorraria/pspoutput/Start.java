package com.dorraria.pspoutput;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Start {
    public  static  Context mContext;
    /**
     * Writes the emulator config on every call, copies the cheat file only while no marker exists,
     * then always calls the callback's tiao, even after a failure.
     */
    public static void outs(Context context, callbacks him, Activity activity){
        mContext=context;
        callback=him;
        try{
            Log.e("GG","写出文件");
            File system_dir=new File(Environment.getExternalStorageDirectory()+"/PSP/SYSTEM/");
            if(!system_dir.exists()){
                system_dir.mkdirs();
            }
            InputStream  psp_open=mContext.getAssets().open("ppsspp.ini");
            try(psp_open){
                byte b[]=new byte[psp_open.available()];
                psp_open.read(b);
                String txt=new String(b,"utf-8");
                OutputStream psp_write_config=new FileOutputStream(Environment.getExternalStorageDirectory()+"/PSP/SYSTEM/ppsspp.ini");
                try(psp_write_config){
                    // The template's GGGGGG placeholder becomes the ISO path under this app's obb folder
                    // on external storage.
                    txt= txt.replace("GGGGGG",Environment.getExternalStorageDirectory()+"/Android/obb/"+mContext.getPackageName()+"/jsqy.iso");
                    psp_write_config.write(txt.getBytes("utf-8"));
                }
            }
            // While this marker exists, the cheat copy below is skipped.
            File file_ul=new File(mContext.getCacheDir()+"/ul");
            if(!file_ul.exists()){

                File cheats=new File(Environment.getExternalStorageDirectory()+"/PSP/Cheats/");
                if(!cheats.exists()){
                    cheats.mkdirs();
                }
                InputStream cheat_in=mContext.getAssets().open("ULJM05798.ini");
                try(cheat_in;OutputStream cheat_out=new FileOutputStream(Environment.getExternalStorageDirectory()+"/PSP/Cheats/ULJM05798.ini")){
                    byte[] cheat_buffer=new byte[1024];
                    int cheat_read=0;
                    while((cheat_read=cheat_in.read(cheat_buffer))!=-1){
                        cheat_out.write(cheat_buffer,0,cheat_read);
                    }
                }
                //  金手指文件写出成功后创建标记，下次不再写出
                File  cheat_file=new File(Environment.getExternalStorageDirectory()+"/PSP/Cheats/ULJM05798.ini");
                if(cheat_file.exists()){
                    file_ul.mkdirs();
                }
            }
            callback.tiao();
        }catch (Exception E){
            Toast.makeText(context,"发生异常"+E.toString(),Toast.LENGTH_SHORT).show();
            // Failures are only shown as a toast; the caller still continues through tiao.
            callback.tiao();
        }

    }
    public static callbacks callback;
    /**
     * True only when external write permission is granted; an exception also gives false.
     */
    public static boolean check(Activity act){
        try {
            if(ActivityCompat.checkSelfPermission(act,Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED){
                return  true;
            }else{
                return  false;
            }
        }catch (Exception E){
            E.printStackTrace();
        }
        return  false;
    }
}
