package com.pririvia.ackers.com.safe_fish.utils;

import android.os.Environment;

import java.io.File;

public class CheckFilder {

    public static boolean getSonNode(String userName){

        File file=new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SafeFish/" + userName);
        if(file.isFile()){
            return true;
        }
        else {
            return false;
        }
    }
}
