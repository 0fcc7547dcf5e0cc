/*
 * Returns true only if a regular file with this name exists in the SafeFish folder on external
 * storage; missing files and directories give false.
 */
package com.pririvia.ackers.com.safe_fish.utils;

import android.os.Environment;

import java.io.File;

public class CheckFilder {

    public static boolean getSonNode(String fileName){

        File file=new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SafeFish/" + fileName);
        if(file.isFile()){
            return true;
        }
        else {
            return false;
        }
    }
}
