/*
 * Shows a swipeable series of number pages in a ViewFlipper, where each page animates its views
 * and speaks a chain of sound clips. onCreate sets up page one and plays its chain. onTouchEvent
 * stores the x position on ACTION_DOWN and compares it on ACTION_UP: a rightward swipe steps
 * forward with showNext, and a leftward swipe steps back. On a leftward swipe, the child index
 * shown before the flip picks which views animate and which clips play. Every chain shares the
 * static players mp, mp1 and mp2, and each next clip is created only when the one before it
 * completes. onDestroy releases whatever players those fields last hold.
 */
package com.melvolio.bnalphabet;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

public class Learn_number extends Activity {
	/**
	 * Loaded once in onCreate and reused on every swipe. The same zoomout instance is started on
	 * several views at once, such as the nine views of the nine page.
	 */
	static Animation zoomin,right_left,zoomout;
	/**
	 * X coordinate of the most recent ACTION_DOWN. ACTION_UP compares against it to tell the swipe
	 * direction.
	 */
	private float				lastX;
	private ViewFlipper			viewFlipper;
	int							count	= 0;
	/**
	 * Shared by every sound chain in this class, so a new swipe overwrites the references that a
	 * running chain's listeners read through mp1 and mp2. Being static, they outlive the instance
	 * until onDestroy releases them.
	 */
	static	MediaPlayer mp,mp1,mp2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because the framework throws once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		
		setContentView(R.layout.activity_main);
		zoomin = AnimationUtils.loadAnimation(Learn_number.this,R.anim.zoom_in_one);
		right_left = AnimationUtils.loadAnimation(Learn_number.this,R.anim.slide_in_from_right);
		zoomout = AnimationUtils.loadAnimation(Learn_number.this,R.anim.zoom_out_one);
		viewFlipper = (ViewFlipper) this.findViewById(R.id.viewflipper);
		// Entry effect for the first page: one_1 zooms out and one slides in from the right. The
		// backward-swipe branch for child 1 repeats this same pair.
		findViewById(R.id.one_1).startAnimation(zoomout);
		findViewById(R.id.one).startAnimation(right_left);
		
		
		// Chain one_a, then ti, then shingho. Each next player is created inside the previous
		// one's completion listener, so the clips play one after another and never overlap.
		mp=MediaPlayer.create(Learn_number.this, R.raw.one_a);		
		mp.setOnCompletionListener(new OnCompletionListener() {		
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
				// The next player is created only now, after the previous one has been released,
				// so at most one player in the chain is active at a time.
				mp1=MediaPlayer.create(Learn_number.this, R.raw.ti);
				mp1.start();
				mp1.setOnCompletionListener(new OnCompletionListener() {
					
					@Override
					public void onCompletion(MediaPlayer mp) {
						
						mp.release();
						mp1.release();
						
						mp2=MediaPlayer.create(Learn_number.this, R.raw.shingho);
						mp2.setOnCompletionListener(new OnCompletionListener() {	
							@Override
							public void onCompletion(MediaPlayer mp) {
								
								// Last clip of the chain; no further player is created after this
								// release.
								mp2.release();
								
							}
						});
						mp2.start();
					}
				});
				
			}
		});
		// Started only after its listener is attached. The rest of the chain runs from completion
		// callbacks rather than from this method.
		mp.start();
		
		
	
	}

	@Override
	public boolean onTouchEvent(MotionEvent touchevent) {
		switch (touchevent.getAction()) {
			// when user first touches the screen we get x and y coordinate
		case MotionEvent.ACTION_DOWN: {
			lastX = touchevent.getX();
			break;
		}
		case MotionEvent.ACTION_UP: {
			// Compared with lastX. For example, down at x=100 and up at x=400 is a rightward
			// swipe, while down at 400 and up at 100 is leftward. Equal values match neither test
			// and flip nothing.
			float currentX = touchevent.getX();
			// if left to right sweep event on screen
			
			Log.e("xxxxx", viewFlipper.getDisplayedChild()+"cc");
			if (lastX < currentX) {
				
				// If no more View/Child to flip
				Log.e("xxxxx", viewFlipper.getDisplayedChild()+"cc");
				// Child 0 ends a rightward swipe: break leaves the whole switch, so there is no
				// flip and no sound.
				if (viewFlipper.getDisplayedChild() == 0)
					break;
			
				viewFlipper.setInAnimation(this, R.anim.slide_in_from_left);
				viewFlipper.setOutAnimation(this, R.anim.slide_out_to_right);
				// Moves to the next index, using the slide-from-left pair set just above.
				viewFlipper.showNext();
				
				
			}
			
			// Every index test below reads the child shown before the flip, because the flip
			// itself happens only after all of them. Since the index does not change in between,
			// at most one test matches per swipe.
			if (lastX > currentX) {
				// Child 1 plays a single clip, one_a, with no ti or word clip after it.
				if(viewFlipper.getDisplayedChild()==1)
				{
					
					findViewById(R.id.one_1).startAnimation(zoomout);
					findViewById(R.id.one).startAnimation(right_left);
					mp=MediaPlayer.create(Learn_number.this, R.raw.one_a);		
					mp.setOnCompletionListener(new OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {	
							Log.e("jdoe", "Hello");
							mp.release();
						}
					});
					mp.start();
				}
				// Pattern for children 2 to 8: zoom the numbered views, slide in the main view,
				// then chain the number clip, ti and a word clip (here nine_a, ti, chata).
				if(viewFlipper.getDisplayedChild()==2)
				{	Log.e("come", "nine");
					findViewById(R.id.nine_1).startAnimation(zoomout);
					findViewById(R.id.nine_2).startAnimation(zoomout);
					findViewById(R.id.nine_3).startAnimation(zoomout);
					findViewById(R.id.nine_4).startAnimation(zoomout);
					findViewById(R.id.nine_5).startAnimation(zoomout);
					findViewById(R.id.nine_6).startAnimation(zoomout);
					findViewById(R.id.nine_7).startAnimation(zoomout);
					findViewById(R.id.nine_8).startAnimation(zoomout);
					findViewById(R.id.nine_9).startAnimation(zoomout);
					findViewById(R.id.nine).startAnimation(right_left);
					mp=MediaPlayer.create(Learn_number.this, R.raw.nine_a);
					
					mp.setOnCompletionListener(new OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
							mp1=MediaPlayer.create(Learn_number.this, R.raw.ti);
							mp1.start();
							mp1.setOnCompletionListener(new OnCompletionListener() {							
								@Override
								public void onCompletion(MediaPlayer mp) {
									// In this chain mp1 is released only in the final listener,
									// whereas the eight-to-three chains release it before creating
									// mp2.
									mp2=MediaPlayer.create(Learn_number.this, R.raw.chata);
									mp2.setOnCompletionListener(new OnCompletionListener() {
										
										@Override
										public void onCompletion(MediaPlayer mp) {
											mp2.release();
											mp1.release();
											mp.release();
											
										}
									});
									mp2.start();
									
								}
							});
							
						}
					});				
					mp.start();
				}
				// Child 3: eight views, with clips eight_a, ti, ghora.
				if(viewFlipper.getDisplayedChild()==3)
				{	Log.e("come", "eight");
					findViewById(R.id.eight_1).startAnimation(zoomout);
					findViewById(R.id.eight_2).startAnimation(zoomout);
					findViewById(R.id.eight_3).startAnimation(zoomout);
					findViewById(R.id.eight_4).startAnimation(zoomout);
					findViewById(R.id.eight_5).startAnimation(zoomout);
					findViewById(R.id.eight_6).startAnimation(zoomout);
					findViewById(R.id.eight_7).startAnimation(zoomout);
					findViewById(R.id.eight_8).startAnimation(zoomout);
					findViewById(R.id.eight).startAnimation(right_left);
					mp=MediaPlayer.create(Learn_number.this, R.raw.eight_a);		
					mp.setOnCompletionListener(new OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
							mp1=MediaPlayer.create(Learn_number.this, R.raw.ti);
							mp1.start();
							mp1.setOnCompletionListener(new OnCompletionListener() {							
								@Override
								public void onCompletion(MediaPlayer mp) {
									mp1.release();
									mp2=MediaPlayer.create(Learn_number.this, R.raw.ghora);
									mp2.setOnCompletionListener(new OnCompletionListener() {										
										@Override
										public void onCompletion(MediaPlayer mp) {
											mp2.release();
											mp1.release();
											mp.release();									
										}
									});
									mp2.start();
								}
							});
							
						}
					});			
					mp.start();
				}
				// Child 4: seven views, with clips seven_a, ti, ghuri.
				if(viewFlipper.getDisplayedChild()==4)
				{
					Log.e("come", "seven");
					findViewById(R.id.seven_1).startAnimation(zoomout);
					findViewById(R.id.seven_2).startAnimation(zoomout);
					findViewById(R.id.seven_3).startAnimation(zoomout);
					findViewById(R.id.seven_4).startAnimation(zoomout);
					findViewById(R.id.seven_5).startAnimation(zoomout);
					findViewById(R.id.seven_6).startAnimation(zoomout);
					findViewById(R.id.seven_7).startAnimation(zoomout);
					findViewById(R.id.seven).startAnimation(right_left);
					mp=MediaPlayer.create(Learn_number.this, R.raw.seven_a);		
					mp.setOnCompletionListener(new OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
							mp1=MediaPlayer.create(Learn_number.this, R.raw.ti);
							mp1.start();
							mp1.setOnCompletionListener(new OnCompletionListener() {							
								@Override
								public void onCompletion(MediaPlayer mp) {
									mp1.release();
									mp2=MediaPlayer.create(Learn_number.this, R.raw.ghuri);
									mp2.setOnCompletionListener(new OnCompletionListener() {										
										@Override
										public void onCompletion(MediaPlayer mp) {
											mp2.release();
											mp1.release();
											mp.release();									
										}
									});
									mp2.start();
								}
							});
							
						}
					});			
					mp.start();
				}
				// Child 5: six views, with clips six_a, ti, ghori.
				if(viewFlipper.getDisplayedChild()==5){
					Log.e("come", "six");
					findViewById(R.id.six_1).startAnimation(zoomout);
					findViewById(R.id.six_2).startAnimation(zoomout);
					findViewById(R.id.six_3).startAnimation(zoomout);
					findViewById(R.id.six_4).startAnimation(zoomout);
					findViewById(R.id.six_5).startAnimation(zoomout);
					findViewById(R.id.six_6).startAnimation(zoomout);
					findViewById(R.id.six).startAnimation(right_left);
					mp=MediaPlayer.create(Learn_number.this, R.raw.six_a);		
					mp.setOnCompletionListener(new OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
							mp1=MediaPlayer.create(Learn_number.this, R.raw.ti);
							mp1.start();
							mp1.setOnCompletionListener(new OnCompletionListener() {							
								@Override
								public void onCompletion(MediaPlayer mp) {
									mp1.release();
									mp2=MediaPlayer.create(Learn_number.this, R.raw.ghori);
									mp2.setOnCompletionListener(new OnCompletionListener() {										
										@Override
										public void onCompletion(MediaPlayer mp) {
											mp2.release();
											mp1.release();
											mp.release();									
										}
									});
									mp2.start();
								}
							});
							
						}
					});			
					mp.start();
				}
				// Child 6: five views, with clips five_a, ti, vodor.
				if(viewFlipper.getDisplayedChild()==6){
					Log.e("come", "five");
					findViewById(R.id.five_1).startAnimation(zoomout);
					findViewById(R.id.five_2).startAnimation(zoomout);
					findViewById(R.id.five_3).startAnimation(zoomout);
					findViewById(R.id.five_4).startAnimation(zoomout);
					findViewById(R.id.five_5).startAnimation(zoomout);
					findViewById(R.id.five).startAnimation(right_left);	
					mp=MediaPlayer.create(Learn_number.this, R.raw.five_a);		
					mp.setOnCompletionListener(new OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
							mp1=MediaPlayer.create(Learn_number.this, R.raw.ti);
							mp1.start();
							mp1.setOnCompletionListener(new OnCompletionListener() {							
								@Override
								public void onCompletion(MediaPlayer mp) {
									mp1.release();
									mp.release();
									mp2=MediaPlayer.create(Learn_number.this, R.raw.vodor);
									mp2.setOnCompletionListener(new OnCompletionListener() {										
										@Override
										public void onCompletion(MediaPlayer mp) {
											mp2.release();
											mp1.release();
											mp.release();									
										}
									});
									mp2.start();
								}
							});
							
						}
					});			
					mp.start();
				}
				// Child 7: four views, with clips four_a, ti, oirabot. This is the one branch that
				// writes no log line.
				if(viewFlipper.getDisplayedChild()==7){	
					findViewById(R.id.four_1).startAnimation(zoomout);
					findViewById(R.id.four_2).startAnimation(zoomout);
					findViewById(R.id.four_3).startAnimation(zoomout);
					findViewById(R.id.four_4).startAnimation(zoomout);
					findViewById(R.id.four).startAnimation(right_left);
					mp=MediaPlayer.create(Learn_number.this, R.raw.four_a);		
					mp.setOnCompletionListener(new OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
							mp1=MediaPlayer.create(Learn_number.this, R.raw.ti);
							mp1.start();
							mp1.setOnCompletionListener(new OnCompletionListener() {							
								@Override
								public void onCompletion(MediaPlayer mp) {
									mp1.release();
									mp.release();
									mp2=MediaPlayer.create(Learn_number.this, R.raw.oirabot);
									mp2.setOnCompletionListener(new OnCompletionListener() {										
										@Override
										public void onCompletion(MediaPlayer mp) {
											mp2.release();
											mp1.release();
											mp.release();
											
										}
									});
									mp2.start();
								}
							});
							
						}
					});			
					mp.start();
				}			
		// Child 8: three views, with clips three_a, ti, uut.
		if(viewFlipper.getDisplayedChild()==8){
					Log.e("come", "three");
					findViewById(R.id.three_1).startAnimation(zoomout);
					findViewById(R.id.three_2).startAnimation(zoomout);
					findViewById(R.id.three_3).startAnimation(zoomout);					
					findViewById(R.id.three).startAnimation(right_left);
					mp=MediaPlayer.create(Learn_number.this, R.raw.three_a);		
					mp.setOnCompletionListener(new OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
							mp1=MediaPlayer.create(Learn_number.this, R.raw.ti);
							mp1.start();
							mp1.setOnCompletionListener(new OnCompletionListener() {							
								@Override
								public void onCompletion(MediaPlayer mp) {
									mp1.release();
									mp.release();
									mp2=MediaPlayer.create(Learn_number.this, R.raw.uut);
									mp2.setOnCompletionListener(new OnCompletionListener() {										
										@Override
										public void onCompletion(MediaPlayer mp) {
											mp2.release();
											mp1.release();
											mp.release();
											
										}
									});
									mp2.start();
								}
							});
							
						}
					});			
					mp.start();
				}
		// Child 0 starts its chain (two_a, ti, apel) before its animations, the reverse of the
		// other branches. Neither waits for the other, so both run together.
		if(viewFlipper.getDisplayedChild()==0){
			
			mp=MediaPlayer.create(Learn_number.this, R.raw.two_a);		
			mp.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
					mp1=MediaPlayer.create(Learn_number.this, R.raw.ti);
					mp1.start();
					mp1.setOnCompletionListener(new OnCompletionListener() {							
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp1.release();
							mp.release();
							mp2=MediaPlayer.create(Learn_number.this, R.raw.apel);
							mp2.setOnCompletionListener(new OnCompletionListener() {										
								@Override
								public void onCompletion(MediaPlayer mp) {
									mp2.release();
									mp1.release();
									mp.release();
									
								}
							});
							mp2.start();
						}
					});
					
				}
			});			
			mp.start();
			findViewById(R.id.two_1).startAnimation(zoomout);
			findViewById(R.id.two_2).startAnimation(zoomout);
			findViewById(R.id.two).startAnimation(right_left);
		}				
			// Backward step: child 1 jumps straight to child 9 without setting new in/out
			// animations. Any other child steps back with showPrevious, and from child 0
			// ViewAnimator wraps to the last child.
			if (viewFlipper.getDisplayedChild() == 1) 
			{
			viewFlipper.setDisplayedChild(9);	
			break;
			}
			else
			{viewFlipper.setInAnimation(this, R.anim.slide_in_from_right);
			viewFlipper.setOutAnimation(this, R.anim.slide_out_to_left);
			viewFlipper.showPrevious();
			break;
			}
		}
		}
		}
		// Always false, so every touch is reported as not consumed.
		return false;
	}

	@Override
	protected void onDestroy() {
		// The players are static, so they are let go with the screen that made them.
		for (MediaPlayer player : new MediaPlayer[] {mp, mp1, mp2}) {
			// A chain that never reached a given player leaves its field null, hence the check.
			if (player != null) {
				player.release();
			}
		}
		super.onDestroy();
	}
}
