/*
 * Keeps up to 20 search strings in SharedPreferences through SPUtils, as a ring of slot keys. The
 * key history_new stores the next slot to write. save writes to that slot and advances it,
 * wrapping to 0 after the last slot so the oldest entry is overwritten. get2List reads every slot
 * and skips the empty ones.
 */
package com.fennelia.shopping_league.view.base.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class HistorySearchHelper {

    private static String history_new = "history_new";
    private static String[] KEY = {"history_one","history_two","history_three","history_four","history_five",
            "history_six","history_seven","history_eight","history_night","history_ten","history_eleven"
            ,"history_twelve","history_thirteen","history_fourteen","history_fifteen","history_sixteen",
            "history_seventeen","history_eighteen","history_nineteen","history_twenty"};

    public static void save(String str){
        if(TextUtils.isEmpty(str)){
            return;
        }
        int pos = getNew();
        List<String> list = get2List();
        // A string already present is neither saved again nor moved, so repeating a search does
        // not change the order.
        if(list!=null&&list.size()>0){
            for (int i=0;i<list.size();i++){
                if(str.equals(list.get(i))){
                    return;
                }
            }
        }
        // A stored index of -1 is read as slot 0.
        if(pos==-1){
            pos=0;
        }
        SPUtils.getInstance().put(KEY[pos],str);
        if(pos==KEY.length-1){
            setNew(0);
        }else{
            setNew(pos+1);
        }


    }

    public static List<String> get2List(){
        List<String> list = new ArrayList<>();
        // The order comes from slot index, read from highest to lowest, not from recency. After 21
        // saves, slot 0 holds the newest string but is listed last.
        for(int i=KEY.length-1;i>=0;i--){
            String str = SPUtils.getInstance().getString(KEY[i]);
            if(!TextUtils.isEmpty(str)){
                list.add(str);
            }
        }
        return list;
    }

    public static void clearAll(){
        // Only the slot keys are removed. history_new is kept, so the next save continues from the
        // slot it was on before.
        for (int i =0;i<KEY.length;i++){
            SPUtils.getInstance().remove(KEY[i]);
        }
    }

    private static void setNew(int position){
        SPUtils.getInstance().put(history_new,position);
    }

    private static int getNew(){
        return SPUtils.getInstance().getInt(history_new);
    }
}
