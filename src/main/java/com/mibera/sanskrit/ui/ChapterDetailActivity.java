/*
 * Shows one book page as an image, with optional audio, for the current chapterNum and pageNum,
 * and moves between pages with the buttons or a horizontal swipe. Every move changes those two
 * fields and then calls display, which rebuilds the title, button states, image and audio player.
 * onCreate reads the start position from intent extras before onStart first calls display. The
 * single MediaPlayer field is replaced on each page that has audio and released in onDestroy.
 */
package com.mibera.sanskrit.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibera.sanskrit.R;
import com.mibera.sanskrit.model.Chapter;
import com.mibera.sanskrit.model.ChapterData;
import com.mibera.sanskrit.model.Section;

import java.lang.reflect.Field;
import java.util.regex.Pattern;

public class ChapterDetailActivity extends Activity implements OnTouchListener {
	private TextView mStatusText;
	MediaPlayer mediaPlayer;
	ImageButton prevButton;
	ImageButton nextButton;
	ImageButton playPauseButton;
	private Handler mHandler;
	private static final String TAG = "ChapterDetailActivity";
	/**
	 * Minimum horizontal travel, in pixels, for a fling to count as a page turn.
	 */
	private static final int MAJOR_MOVE = 60;
	
	/**
	 * One-based position; stays at chapter 1, page 1 unless the starting intent carries a CHAPTER
	 * extra.
	 */
	int chapterNum = 1;
	int pageNum = 1;
	int sectionNum = 0;
	Dialog dialog;
	
	public int getChapterNum() {
		return chapterNum;
	}

	public void setChapterNum(int chapterNum) {
		this.chapterNum = chapterNum;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
	
	/**
	 * Must run after onCreate has bound the buttons and created the first player, since it uses
	 * them unguarded.
	 */
	private void display() {
		TextView titleLabel = findViewById(R.id.TitleLabel);
		titleLabel.setTextSize(24.0f);
		Chapter theChapter = ChapterData.chapters[chapterNum-1];
		// Default title, e.g. "4. Verbs (3 of 15)". In chapters with sections it becomes
		// "Appendix: Conjugations (40 of 115)" for chapter 13, or "Dhatupatha  (p of 237)" for
		// chapter 14, shown in a smaller font.
		String titleStr = chapterNum + ". " + theChapter.getShortTitle() + " (" + pageNum + " of " + theChapter.getNumPages() + ")";
		if (theChapter.getSections().length > 0) {
			Section theSection = theChapter.getSection(pageNum);
			if (theSection != null) {
				if (theChapter.getNumber() == 13) {
					titleStr = "Appendix: " + theSection.getShortTitle() + " (" + pageNum + " of " + theChapter.getNumPages() + ")";
				} else {
					titleStr = "Dhatupatha  (" + pageNum + " of " + theChapter.getNumPages() + ")";
				}
			}
			titleLabel.setTextSize(18.0f);
		}
		// Both buttons are re-enabled first, so only the bound checks below can disable them for
		// this page.
		prevButton.setEnabled(true);
		nextButton.setEnabled(true);
		titleLabel.setText(titleStr);
		// Stops audio from the previous page before the new page is shown; the play button stays
		// hidden unless this page's audio is found.
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
		playPauseButton.setVisibility(View.GONE);
		
		// Page images and audio are looked up by name: tys<chapter>_<page>
		try {
			// If no drawable with that name exists, the lookup throws, the error is logged, and
			// the image and both buttons are left as set above.
			Field idField = R.drawable.class.getField("tys" + chapterNum + "_" + pageNum);
			int id = idField.getInt(null);
			ImageView iv = findViewById(R.id.ChapterDetail);
			iv.setImageResource(id);
			// The last two chapters are browsed on their own, so navigation stops at their bounds
			if ( (chapterNum == 1 && pageNum == 1)
				|| (chapterNum == ChapterData.chapters.length - 1 && pageNum == 1)
				|| chapterNum == ChapterData.chapters.length && pageNum == 1) {
				// Previous is disabled on the first page of chapters 1, 13 and 14.
				prevButton.setEnabled(false);
			}
			if ( (chapterNum == ChapterData.chapters.length && pageNum == theChapter.getNumPages())
					|| (chapterNum == ChapterData.chapters.length - 2 && pageNum == theChapter.getNumPages())
					|| (chapterNum == ChapterData.chapters.length - 1 && pageNum == theChapter.getNumPages())) {
			
				// Next is disabled on the last page of chapters 12, 13 and 14.
				nextButton.setEnabled(false);
			}
		} catch (Exception e) {
        	Log.e("ChapterDetail", "Failed to get drawable id. ", e);
        }

		try {
			// A missing audio resource throws here and is ignored, so the stopped old player is
			// kept and the play button stays hidden.
			Field idField = R.raw.class.getField("tys" + chapterNum + "_" + pageNum);
			int id = idField.getInt(null);
			
			// The old player is freed before its replacement is created, so only one player is
			// held at a time.
			mediaPlayer.release();
			playPauseButton.setImageResource(R.drawable.sound);
			mediaPlayer = MediaPlayer.create(this, id);
			mediaPlayer.setOnCompletionListener(completionListener);
			playPauseButton.setVisibility(View.VISIBLE);
		} catch (Exception e) {
        }
	}
	
	private OnClickListener prevButtonListener = new OnClickListener() {
		public void onClick(View v) {
			prevSloka();
		} 
	};
	/**
	 * On page 1 it steps to the last page of the previous chapter, e.g. chapter 5 page 1 becomes
	 * chapter 4 page 15; at chapter 1 page 1 it does nothing.
	 */
	private void prevSloka() {
		if (pageNum == 1 && chapterNum == 1) {
			return;
		}
		if (pageNum == 1) {
			chapterNum--;
			Chapter theChapter = ChapterData.chapters[chapterNum-1];
			pageNum = theChapter.getNumPages();
		} else {
			pageNum--;
		}
		display();
	}
	private OnClickListener nextButtonListener = new OnClickListener() {
		public void onClick(View v) {
			nextSloka();
		} 
	};
	/**
	 * On a chapter's last page it moves to page 1 of the next chapter, e.g. chapter 2 page 12
	 * becomes chapter 3 page 1; on the last page of the last chapter it does nothing.
	 */
	private void nextSloka() {
		Chapter theChapter = ChapterData.chapters[chapterNum-1];
		if (pageNum == theChapter.getNumPages() && chapterNum == ChapterData.chapters.length) {
			return;
		}
		if (pageNum == theChapter.getNumPages()) {
			chapterNum++;
			pageNum = 1;
		} else {
			pageNum++;
		}
		display();
	}
	private OnClickListener playPauseButtonListener = new OnClickListener() {
		public void onClick(View v) {
			// The icon shows the sound image while paused or stopped and the pause image while
			// playing.
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				playPauseButton.setImageResource(R.drawable.sound);
			} else {
				mediaPlayer.start();
				playPauseButton.setImageResource(R.drawable.pause);
			}
		} 
	};
	
	/**
	 * Resets the icon when playback ends on its own, so the next tap starts playback again.
	 */
	private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer player) {
			Log.v(TAG, "mediaPlayer onCompletion");
			playPauseButton.setImageResource(R.drawable.sound);
		}
	};

	public boolean onTouch(View v, MotionEvent event) {
		Log.v(TAG, "onTouch! ");
		gestureDetector.onTouchEvent(event);
		// Consumes every touch on the page image so the detector receives the whole gesture, not
		// only the first event.
		return true;
	}

    private GestureDetector gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                    float velocityY) {
                int deltaX = (int)(e2.getX() - e1.getX());
                // A swipe counts only if it travels more than 60 pixels and is faster sideways
                // than vertically. A swipe with deltaX 100, velocityX 800 and velocityY 200 moves
                // to the previous page; a mostly vertical one returns false.
                if (Math.abs(deltaX) > MAJOR_MOVE && Math.abs(velocityX) > Math.abs(velocityY)) {
                	if (velocityX > 0) {
                		prevSloka();
                	} else {
                		nextSloka();
                	}
                    return true;
                } else {
                	return false;
                }
            }
    });
	
	@Override
	protected void onStart() {
		super.onStart();
		display();
    }
		 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
	  	
	   	prevButton = findViewById(R.id.PrevButton);
	   	prevButton.setOnClickListener(prevButtonListener);
	   	nextButton = findViewById(R.id.NextButton);
	   	nextButton.setOnClickListener(nextButtonListener);
	   	playPauseButton = findViewById(R.id.PlayPauseButton);
	   	playPauseButton.setOnClickListener(playPauseButtonListener);
	   	// An empty player is created so that display can call isPlaying and release before any
	   	// page audio has loaded.
	   	mediaPlayer = new MediaPlayer();
	   	
	   	ImageView chapterDetail = findViewById(R.id.ChapterDetail);
	   	chapterDetail.setOnTouchListener(this);
	   	
	   	Intent it = getIntent();
	   	// PAGE is read only when CHAPTER is present; a missing PAGE defaults to 1.
	   	if (it.hasExtra("CHAPTER")) {
	   		chapterNum = it.getIntExtra("CHAPTER", 1);
	   		pageNum = it.getIntExtra("PAGE", 1);
	   	}
		mStatusText = findViewById(R.id.TitleLabel);
		mHandler = new Handler();
	}
	
	 public void onDestroy() {
	        super.onDestroy();
	        // Stops and then frees whichever player is current when the screen is destroyed.
	        mediaPlayer.stop();
	        mediaPlayer.release();
	  }
	 
	/* Creates the menu items */
    public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater menuInflater = getMenuInflater();
	    menuInflater.inflate(R.menu.menu, menu);
	    return true;
    }
    
 
    /**
     * Closes the about dialog that is stored in the dialog field when the about item is chosen.
     */
    private View.OnClickListener okListener = new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.cancel();
                }
    };
	    
	/* Handles item selections */
    public boolean onOptionsItemSelected(MenuItem item) {
    	Intent i;
       // About shows a dialog with a linked text and an OK button. Share offers a plain-text
       // chooser, and its break passes the result on to the superclass. Send opens an email
       // chooser for the message/rfc822 type.
       switch (item.getItemId()) {
	       case R.id.about:
	    	   dialog = new Dialog(this);
	       	   dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	           dialog.setCancelable(true);
	           dialog.setContentView(R.layout.about);
	           TextView tv = dialog.findViewById(R.id.aboutText);
	           tv.setText(Html.fromHtml("Visit <a href='http://www.studio.example'> Example Studio</a> for further information about this and other available apps."));
	           tv.setMovementMethod(LinkMovementMethod.getInstance());
	           Pattern pattern = Pattern.compile("www.studio.example");
	           Linkify.addLinks(tv, pattern, "http://");
	           dialog.show();
	   
	           Button okButton = dialog.findViewById(R.id.aboutOk);
	           okButton.setOnClickListener(okListener);
	           return true;
	       case R.id.share:
               i = new Intent(android.content.Intent.ACTION_SEND);
               i.setType("text/plain");
               i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Excellent Sanskrit Primer Android App!");
               i.putExtra(android.content.Intent.EXTRA_TEXT, "Check out this Sanskrit Primer app on Android: http://www.studio.example");
               startActivity(Intent.createChooser(i, "Share with..."));
	           break;
	       case R.id.send:
	            i = new Intent(Intent.ACTION_SEND);
	            i.setType("message/rfc822");
	            i.putExtra(Intent.EXTRA_EMAIL, new String[] {"primer@studio.example"});
	            i.putExtra(Intent.EXTRA_SUBJECT, "Sanskrit Primer Android app");
	            i.putExtra(Intent.EXTRA_TEXT, "");
	            startActivity(Intent.createChooser(i, "Send mail with..."));
	           return true;
       }
       return super.onOptionsItemSelected(item);
    }
}
