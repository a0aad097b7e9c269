/*
 * Holds static coin constants and adds earned coins to the running "coin" total stored in
 * MainManu.settings, which must be initialized before save_coin runs.
 */
package com.ixrenix;

import android.content.SharedPreferences;

import com.melvolio.bnalphabet.MainManu;

public class Coin {

   public static int per_add_income[]={3,4,5};
    public static final int per_day_income=3;
    public static final int per_game_play=0;
    public static int Coin;
    public static void save_coin(int coin) {
        SharedPreferences.Editor sp=MainManu.settings.edit();
        int g_coin=MainManu.settings.getInt("coin", 0);
        sp.putInt("coin", coin+g_coin).commit();
    }
    public static void setCoin(int coin){

    }
    public static int getCoin(){
        return 10;
    }
}
