/*
 * Lists the chapters of ChapterData and opens the next screen when one is tapped. Chapters with
 * sections go to SectionListActivity, and the rest open ChapterDetailActivity at their first page.
 * Both intents pass the one-based chapter number in the CHAPTER extra, which those screens use to
 * look up the same table. The options menu offers the same about dialog, share and email actions
 * as the detail screen.
 */
package com.mibera.sanskrit.ui;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.mibera.sanskrit.R;
import com.mibera.sanskrit.model.Chapter;
import com.mibera.sanskrit.model.ChapterData;

import java.util.regex.Pattern;

public class ChapterListActivity extends ListActivity {
	private static final String TAG = "ChapterListActivity";
	Dialog dialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.custom_list);
	    getListView().setOnItemClickListener(clkListener);
	    // Each row's text comes from Chapter.toString, so chapters 13 and 14 appear indented and
	    // without numbers.
	    setListAdapter(new ArrayAdapter<Chapter>(this, R.layout.custom_list_row, R.id.rowLabel, ChapterData.chapters));
	}
	
    private OnItemClickListener clkListener = new OnItemClickListener() {
    	public void onItemClick(AdapterView<?> av, View v, int position, long id) {
    		// The list shows the array in its own order, so the row position is the array index
    		// and position + 1 is the chapter number; e.g. the third row (position 2) sends
    		// CHAPTER 3.
    		Chapter theChapter = ChapterData.chapters[position];
    		// Only chapters 13 and 14 have sections, so only they open the section list; no PAGE
    		// is sent there.
    		if (theChapter.getSections().length > 0) {
    			Intent intent = new Intent(ChapterListActivity.this, SectionListActivity.class);
	    		intent.putExtra("CHAPTER", position+1);
	    		startActivity(intent);
    		} else {
	    		Intent intent = new Intent(ChapterListActivity.this, ChapterDetailActivity.class);
	    		intent.putExtra("CHAPTER", position+1);
	    		// Always starts at page 1, so ChapterDetailActivity shows the first page image of
	    		// the chapter.
	    		intent.putExtra("PAGE", 1);
	    		startActivity(intent);
    		}
    	}
    };
   
    /**
     * Closes the about dialog stored in the dialog field by onOptionsItemSelected.
     */
    private View.OnClickListener okListener = new View.OnClickListener() {
    	public void onClick(View v) {
    	    dialog.cancel();
    	}
    };
    
	/* Creates the menu items */
  public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater menuInflater = getMenuInflater();
	    menuInflater.inflate(R.menu.menu, menu);
	    return true;
  }
   
  /* Handles item selections */
  public boolean onOptionsItemSelected(MenuItem item) {
    Intent i;
    // About and send return true. Share breaks out, so its result comes from the superclass call,
    // as it does for any unknown item.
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
