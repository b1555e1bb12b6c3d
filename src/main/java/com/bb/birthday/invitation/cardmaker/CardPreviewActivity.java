/*
 * Shows a grid of fourteen card preview images under a 90-pixel-high banner ad, and tapping a cell
 * opens GalleryImageActivity with that cell's position. ImageAdapter supplies the grid cells from
 * its drawable array, inflating one eachimage layout per cell and reusing recycled views. A
 * HomeWatcher is started last so that a home press finishes the activity and ends the whole
 * process.
 */
package com.bb.birthday.invitation.cardmaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class CardPreviewActivity extends Activity {
	
	static Boolean adsDisabled = false;
	
	private AdView adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suiteviewactivity);
		
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.adViewContainer);
       
        // The placement id comes from a string resource; the ad view is attached to the container
        // before loadAd so the loaded banner has somewhere to appear.
        adView = new AdView(this, this.getString(R.string.Baner_ads), AdSize.BANNER_HEIGHT_90);
        layout.addView(adView);
        
        adView.loadAd();
		
		
		final GridView gridview = (GridView) findViewById(R.id.suit_gridview);
		// The "grid" argument picks the first branch of ImageAdapter.getView.
		gridview.setAdapter(new ImageAdapter(this, "grid"));
		
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Log.i("from gallery", "asfa");
				Intent intent = new Intent(getApplicationContext(), GalleryImageActivity.class);
				// The position equals the index into cardImages, so the "id" extra is 0 for
				// preview_card1 up to 13 for preview_card14.
				intent.putExtra("id", position);
				startActivity(intent);
			}
		});
		
		
		
		// Only onHomePressed does anything here: it sends the task back, finishes this activity
		// and then kills its own process and calls System.exit, so no activity of the app is left
		// running afterwards.
		HomeWatcher mHomeWatcher = new HomeWatcher(this);
		mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
		    @Override
		    public void onHomePressed() {
		        Log.e("Home::","On Home Called...");
		        moveTaskToBack(true);
		        CardPreviewActivity.this.finish();
		        android.os.Process.killProcess(android.os.Process.myPid());
		        System.exit(0);
		    }
		    @Override
		    public void onHomeLongPressed() {
		    }
		});
		mHomeWatcher.startWatch();
		
	}
	
	@Override
	public void onBackPressed() {
	       // Only delegates, so Back keeps the default behaviour of finishing the activity.
	       super.onBackPressed();
	}
	
	/**
	 * Adapter that maps grid positions to the drawables in cardImages, with every position backed
	 * by one entry of that array.
	 */
	public class ImageAdapter extends BaseAdapter 
	{
	    private LayoutInflater inflater = null;
	    private Context context;
	    /**
	     * Compared case-insensitively in getView; any value other than "grid" or "gallery" makes
	     * getView hand back convertView exactly as it was passed.
	     */
	    private String viewType = "";
	    
	    public ImageAdapter(Context c, String view) 
	    {
	    	context = c;
	    	inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    	viewType = view;
	    }

	    public int getCount() 
	    {
	        return cardImages.length;
	    }

	    public Object getItem(int position)
	    {
	        return cardImages[position];
	    }

	    /**
	     * Every item reports id 0; the click listener reads the position instead, so the ids are
	     * never used to tell cells apart.
	     */
	    public long getItemId(int position) 
	    {
	        return 0;
	    }
	    
	    /**
	     * The array order fixes which preview appears at each position and therefore which
	     * position is sent to GalleryImageActivity.
	     */
	    int[] cardImages = 
	    	{
	    		R.drawable.preview_card1,
	    		R.drawable.preview_card2,
	    		R.drawable.preview_card3,
	    		R.drawable.preview_card4,
	    		R.drawable.preview_card5,
	    		R.drawable.preview_card6,
	    		R.drawable.preview_card7,
	    		R.drawable.preview_card8,
	    		R.drawable.preview_card9,
	    		R.drawable.preview_card10,
	    		R.drawable.preview_card11,
	    		R.drawable.preview_card12,
	    		R.drawable.preview_card13,
	    		R.drawable.preview_card14
	    	};

	    
	    public View getView(int position, View convertView, ViewGroup parent)
	    {
	    	if(viewType.equalsIgnoreCase("grid"))
	    	{
	    		// A recycled cell already holds the eachimage layout, so only a fresh cell is
	    		// inflated; either way its image is replaced below.
	    		if (convertView == null)
		    	{
	    			convertView = inflater.inflate(R.layout.eachimage, null);
		    	}
		    	ImageView imgView = (ImageView) convertView.findViewById(R.id.app_imageView);
		    	imgView.setImageResource(cardImages[position]);
	    	}
	        else if(viewType.equalsIgnoreCase("gallery"))
	    	{
	            // The gallery branch builds cells exactly the same way as the grid branch.
	            if (convertView == null)
	        	{
	    	        convertView = inflater.inflate(R.layout.eachimage, null);
	        	}
	            ImageView imgView = (ImageView) convertView.findViewById(R.id.app_imageView);
	            imgView.setImageResource(cardImages[position]);
	    	}
	        return convertView;
	    }
	}

}
