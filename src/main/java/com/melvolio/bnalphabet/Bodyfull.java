/*
 * Shows the three group choices as cards that slide in from the right, and opens BodyView with the
 * tapped card's group flag as an extra. Tapping one of the three pictures only highlights its
 * matching card in red and turns the other two white; it does not open anything.
 */
package com.melvolio.bnalphabet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.beltarel.Constants;
import com.beltarel.Keys;
import com.ui.Util;

public class Bodyfull extends Activity {
  CardView body_text,head_text,leg_text;
  ImageView head,body,leg;
  Animation shakeAnimation;
  Animation RightSwipe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.body_full_view);
        init();
    }

   @Override
    protected void onDestroy() {
       super.onDestroy();
       // Calls Util.ad_load only when Util.ad_flag is set, then clears the flag so the next
       // destroy skips the call unless something sets the flag again.
       if (Util.ad_flag) {
           Util.ad_load(this);
           Util.ad_flag = false;
       }
    }
    void init()
    {
	 
	shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
	// The single RightSwipe instance is attached to all three cards, so they share one slide-in
	// animation.
	RightSwipe = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right);
	
	head_text=(CardView) findViewById(R.id.head_text);
	head_text.setAnimation(RightSwipe);

	 body_text=(CardView) findViewById(R.id.body_text);
	 
	 leg_text=(CardView) findViewById(R.id.leg_text);
	 
	 body_text.setAnimation(RightSwipe);
	 leg_text.setAnimation(RightSwipe);
	 head=(ImageView) findViewById(R.id.head_f);
	 body=(ImageView) findViewById(R.id.body_f);
	 leg=(ImageView) findViewById(R.id.leg_f);
	 
	 // One Intent is reused by all three cards. Each click overwrites the same extra key before
	 // starting, so the group of the card just tapped is the one sent.
	 final Intent i1 = new Intent(Bodyfull.this, BodyView.class);
	 head_text.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		i1.putExtra(Keys.SELECTED_BODY_PART_GROUP, Constants.FLAG_HEAD_SELECTED);
		startActivity(i1);
		
	    }
	});
	 body_text.setOnClickListener(new View.OnClickListener() {
		 @Override
		    public void onClick(View v) {
			i1.putExtra(Keys.SELECTED_BODY_PART_GROUP, Constants.FLAG_BODY_SELECTED);
			startActivity(i1);
		    }
		});
	 leg_text.setOnClickListener(new View.OnClickListener() {
		 @Override
		    public void onClick(View v) {
			i1.putExtra(Keys.SELECTED_BODY_PART_GROUP, Constants.FLAG_LEG_SELECTED);
			startActivity(i1);
		    }
		});
	 // Picture taps only recolour the cards: the matching card turns red and the other two white,
	 // so exactly one card is red after any picture tap.
	 head.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		body_text.setCardBackgroundColor(Color.WHITE);
		head_text.setCardBackgroundColor(Color.RED);
		leg_text.setCardBackgroundColor(Color.WHITE);
	    }
	});
	 body.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		body_text.setCardBackgroundColor(Color.RED);
		head_text.setCardBackgroundColor(Color.WHITE);
		leg_text.setCardBackgroundColor(Color.WHITE);
	    }
	});
	 leg.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		body_text.setCardBackgroundColor(Color.WHITE);
		head_text.setCardBackgroundColor(Color.WHITE);
		leg_text.setCardBackgroundColor(Color.RED);
	    }
	});
	 
    }

}
