/*
 * Shows the sections of one chapter as a list and opens ChapterDetailActivity at the start page of
 * the tapped section. onStart reads the chapter number from the intent, sets the header to that
 * chapter's short title and picks an adapter: chapter 14 gets image rows, every other chapter gets
 * text rows built by ArrayAdapter. The click listener uses the same chapterNum, so a tapped
 * position indexes the same section array the list shows.
 */
package com.mibera.sanskrit.ui;

import java.lang.reflect.Field;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mibera.sanskrit.R;
import com.mibera.sanskrit.model.ChapterData;
import com.mibera.sanskrit.model.Section;

// roots chapter is number 14

public class SectionListActivity extends ListActivity {
	
	private static final String TAG = "SectionListActivity";
	
	/**
	 * Used when the intent carries no CHAPTER extra; chapter numbers are one-based while
	 * ChapterData.chapters is indexed from zero.
	 */
	private int chapterNum = 13; 
	private Section[] sections;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_list_section);
	}
	
	/** Called when the activity is about to start */
	@Override
	protected void onStart(){
		super.onStart();
		
		// Done in onStart rather than onCreate, so the header, sections and adapter are rebuilt
		// each time the activity becomes visible again.
		Intent intent = getIntent();
		if (intent.hasExtra("CHAPTER")) {
			chapterNum = intent.getIntExtra("CHAPTER", 13);
		}
		
		ListView listView = getListView();
		listView.setOnItemClickListener(clkListener);
		
		TextView tx = findViewById(R.id.listHeader);
		// Chapter 14 maps to index 13.
		String shortTitle = ChapterData.chapters[chapterNum-1].getShortTitle();
		tx.setText(shortTitle);
		
		sections = ChapterData.chapters[chapterNum-1].getSections();
		
		if (chapterNum == 14) {
			setListAdapter(new ImageAdapter());
		} else {
			setListAdapter(new ArrayAdapter<Section>(this, 
                R.layout.custom_list_row, R.id.rowLabel, sections));		
		}
			
			
	}
	
	private OnItemClickListener clkListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
			Log.v(TAG,"position=  " + pos );
			
			// Looks the sections up again by chapterNum, so position 2 opens the third section's
			// start page.
			Section [] sections = ChapterData.chapters[chapterNum-1].getSections();
			
			Intent intent = new Intent(SectionListActivity.this, ChapterDetailActivity.class);
			intent.putExtra("CHAPTER", chapterNum);
			intent.putExtra("PAGE", sections[pos].getStartPage());
			startActivity(intent);
		}
		
	};

	class ImageAdapter extends ArrayAdapter<Section> {
		ImageAdapter() {
			super(SectionListActivity.this, R.layout.custom_list_row_dhatu, sections);					
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = getLayoutInflater().inflate(R.layout.custom_list_row_dhatu, parent, false);			
			ImageView image = row.findViewById(R.id.dhatuRowImage);
			
			try {
				// drawable resources are looked up by name: roots_section_1, roots_section_2, ...
				Field field = R.drawable.class.getField("roots_section_" + (position+1));
				// R.drawable fields are static, so no instance is passed.
				int resId = field.getInt(null);				
				image.setImageResource(resId);
			} catch (Exception e) {  
			    // The row is still returned, just without an image.
			    Log.e("ImageAdapter", "Failed to get drawable id. ", e);
			}
			
			return(row);
		}	
	}


}
