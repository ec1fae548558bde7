/*
 * Keeps a set of game ids as one dash-joined string under the SPUtils key SpGameRecommendWin.
 * putGameRecommendToLocalRecords appends an id unless it is empty or already present, using
 * isExistGameRecommendLocalRecords for the duplicate check, so this code stores each id once.
 */
package com.quasanex.game.floating;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;

public class FloatLocalDataUtils {

    @Keep
    public static void putGameRecommendToLocalRecords(String gameId){
        // Null or empty ids are ignored, so this method never writes an empty segment.
        if (TextUtils.isEmpty(gameId)){
            return;
        }
        boolean useful = FloatLocalDataUtils.isExistGameRecommendLocalRecords(gameId);
        if (useful){
            return;
        }

        // Example: with "12" stored and id "34", the value becomes "12-34"; with nothing stored,
        // the id is saved alone and no leading dash appears.
        String totalStr = SPUtils.getInstance().getString("SpGameRecommendWin", "");
        if (!TextUtils.isEmpty(totalStr)){
            totalStr = totalStr+"-"+gameId;
        }else {
            totalStr = gameId;
        }
        SPUtils.getInstance().put("SpGameRecommendWin",totalStr);
    }

    @Keep
    public static boolean isExistGameRecommendLocalRecords( String gameId){
        String totalStr = SPUtils.getInstance().getString("SpGameRecommendWin", "");
        if (TextUtils.isEmpty(totalStr)){
            return false;
        }
        // A single stored id has no dash, so it is compared whole before any split.
        if (totalStr.equals(gameId)){
            return true;
        }
        // Matching is by whole segment: with "12-34" stored, "34" is found but "3" is not.
        if (totalStr.contains("-")){
            String[] totalArray = totalStr.split("-");
            if (null!=totalArray&& totalArray.length>0){
                for (String str : totalArray){
                    if (gameId.equals(str)){
                        return true;
                    }
                }

            }
        }

        return false;
    }
}
