/*
 * Activity with no UI of its own. Its static fields hold shared state: the text to write on the
 * board (default "A"), three lists of image ids and a position.
 */
package com.melvolio.bnalphabet;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

public class Alphabt extends Activity {

	public static String write_in_board = "A";
	ArrayList<String> list_view_content;
	
	ArrayList<String> image_name;
	public static ArrayList<Integer> image_id=new ArrayList<Integer>();
	public static ArrayList<Integer> image_id_o=new ArrayList<Integer>();
	public static ArrayList<Integer> image_all=new ArrayList<Integer>();
	public static int pos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

}
