/*
 * Shows a swipeable full-screen viewer over a fixed list of bundled asset photos, with options to
 * toggle captions, share the current photo or set it as wallpaper. The pager adapter builds one
 * viewer fragment per entry in the photo file array and keeps weak references by position, so a
 * caption toggle can reach pages that already exist. The shared captionsVisible flag is saved and
 * restored across recreation. Setting a wallpaper always passes the storage permission check
 * first, then either streams the asset straight to the wallpaper manager or exports it to a public
 * pictures folder, registers it with the media store and offers an attach-data chooser.
 */
package com.mivorio.dev699010.app738280;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery126528_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
	/**
	 * Static, so every instance of this screen shares one helper; isOptionEnabled asks it with the
	 * key "none".
	 */
	private static MivorioActivity.OptionsHelper optionsHelper = new MivorioActivity.OptionsHelper();

	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;
    
    
    int pendingIndex = ListView.INVALID_POSITION;
    /**
     * Set to 2 just before a request, so the dialog path asks with the same code that
     * onRequestPermissionsResult handles.
     */
    private int permissionRequestCode;
    
    /**
     * When true, onCreate opens the pager at the "index_position" extra from the launching intent.
     */
    private boolean useIntentIndex = true;
    /**
     * When false, the wallpaper menu item is removed, the context entry is not added and
     * setWallpaper does nothing.
     */
    private boolean wallpaperEnabled = !FeatureGate.isRestricted();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set true only just before a direct setStream call and cleared on failure or by the receiver,
     * so the chooser route never produces the success toast.
     */
    private boolean wallpaperPending = false;
    private boolean captionsVisible = captionsEnabled;
    
    /**
     * Handed to every viewer fragment the adapter creates.
     */
    private AdManager adManager = null;
    
    @Override
    protected boolean isDetailActivity() {
    	return true;
    }
    
    @Override
    protected String getActivityTitle() {
        return getString(R.string.Gallery126528_activity_title);
    }
    
    @Override
	protected boolean isOptionEnabled() {
		return optionsHelper.isEnabled(this, "none");
	}
    
    @Override
    protected void setContentLayout() {
        setContentView(R.layout.photo_main);
    }
    
    @Override
	protected int getThemeStyle() {
		int ret = super.getThemeStyle();
		// Maps each unpinned detail style to its pinned counterpart; any other style passes
		// through unchanged.
		if (ret == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			ret = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (ret == R.style.DetailOverrides_UnpinnedNoImage) {
			ret = R.style.DetailOverrides_PinnedNoImage;
		}
		return ret;
	}

    @Override
    protected String getActivityType() {
        return "Photo";
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setupActivity();
		
        if (savedInstanceState != null) {
            // Defaults to true when the saved bundle has no "CaptionState" key.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsEnabled;
        }
        
        adManager = AdManager.getInstance(this);
        
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    	// Paired with the unregisterReceiver call in onDestroy; the two must stay balanced.
    	registerReceiver(wallpaperReceiver, intentFilter);
        
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        
        // Set the spacing between items
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        // For example, at a display density of 2.0 the 16 dp margin becomes 32 pixels.
        pager.setPageMargin(pageMargin);
        
        // The adapter is attached before setCurrentItem, so the requested index is checked against
        // the real page count.
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
        
        if (useIntentIndex) {
        	int photoIndex = ListView.INVALID_POSITION;
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
            	photoIndex = bundle.getInt("index_position", ListView.INVALID_POSITION);
            }
            // With no extra, the default -1 keeps the pager on page 0; passing false jumps without
            // a scroll animation.
            if (photoIndex != ListView.INVALID_POSITION) {
            	pager.setCurrentItem(photoIndex, false);
            }
        }
        
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadBanner(this, contentAdLayout, AdSettings.Placement.CONTENT);
    }
    
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
       super.onSaveInstanceState(savedInstanceState);
       if (savedInstanceState != null) {
    	   // Writes the same key that onCreate and onRestoreInstanceState read back.
    	   savedInstanceState.putBoolean("CaptionState", captionsVisible);
       }
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
       if (savedInstanceState != null) {
    	   // Reads the same key, again defaulting to true when it is absent.
    	   captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
       }
       super.onRestoreInstanceState(savedInstanceState);
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
        
        unregisterReceiver(wallpaperReceiver);
    }
   
    private final class WallpaperSetReceiver extends BroadcastReceiver {
    	@Override
    	public void onReceive(Context context, Intent intent) {
    		// Toasts only for a wallpaper change this screen started through setStream; other
    		// wallpaper changes are ignored.
    		if (wallpaperPending) {
    			Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
    			wallpaperPending = false;
    		}
    	}
    }
	
    /**
     * Page count comes from the file array alone, so the title and caption arrays must have at
     * least as many entries as the file array.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {        	
        	Resources resources = getResources();
        	
        	if (resources != null) {
        		String[] files = resources.getStringArray(R.array.Gallery126528_photo_files);
        		String[] titles = resources.getStringArray(R.array.Gallery126528_photo_titles);
        		String[] captions = resources.getStringArray(R.array.Gallery126528_photo_captions);
        		
        		if (files != null && titles != null && captions != null) {
		        	// Asset paths are the fixed gallery folder followed by the file name;
		        	// getPhotoPath builds the same path.
		        	String uri = "Gallery126528/gallery_738280_699010_126528/" + files[position];
		        	// The fragment starts with the caption state current at creation; later
		        	// changes reach it through showCaption.
		        	return PhotoViewerFragment.newInstance(uri, titles[position], captions[position], captionsVisible, adManager);
        		}
        	}
        	// Reached only when the resources or one of the arrays is null.
        	return null;
        }

        @Override
        public int getCount() {
        	// The array is read again from resources on every call.
        	return getResources().getStringArray(R.array.Gallery126528_photo_files).length;
        }
        
        /**
         * Position-to-fragment map used by the caption toggle; weak references keep it from
         * holding destroyed pages alive. Entries are cleared but never removed, so a stale
         * position yields null from get().
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
        	// Returns the fragment the fragment manager already holds for this position, or calls
        	// getItem to make one; the cast assumes every page is a PhotoViewerFragment.
        	Object newItem = super.instantiateItem(container, position);
        	if (newItem != null) {
        		PhotoViewerFragment photoFrag = (PhotoViewerFragment)newItem;
	        	WeakReference<Fragment> oldRef = fragmentRefs.get(position);
	
				if(oldRef != null) {
				     // The previous reference is cleared before it is replaced, so nothing reaches
				     // an outdated fragment through it.
				     oldRef.clear();
				}
				fragmentRefs.put(position, new WeakReference<Fragment>(photoFrag));
        	}
			return newItem;
        }
        
        @Override 
        public void destroyItem (ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            
            // Clears the reference but leaves the key in the map, so later lookups return a
            // reference whose get() is null.
            WeakReference<Fragment> oldRef = fragmentRefs.get(position);
			if(oldRef != null) {
			     oldRef.clear();
			}
        }
    }

	@Override
	public void onPageSelected(int position) {
		
		pager.activeView = null;
		// Reapplies the current caption state to the page that has just settled.
		updatePageCaptions(position, captionsVisible, false);
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// During a drag the page at position and the next one can both be visible, so both get the
		// caption state; position + 1 past the last page is rejected by the range check below.
		updatePageCaptions(position, captionsVisible, false);
		updatePageCaptions(position + 1, captionsVisible, false);
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
	private void updatePageCaptions(int position, boolean show, boolean animate) {
		// Keeps lookups within 0 to count - 1; out-of-range positions do nothing.
		if (position >= 0 && position < pagerAdapter.getCount()) {
			// instantiateItem serves as a lookup here: it returns the existing fragment or creates
			// one, and the override also refreshes fragmentRefs.
			PhotoViewerFragment frag = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
			
			if (frag != null) {
				
				frag.showCaption(show, animate);
			}
		}
	}
	
	/**
	 * Copies the asset byte for byte into outFile. Any IOException is printed and rethrown to the
	 * caller, and the finally block closes both streams.
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetDescriptor, File outFile) throws IOException {
		BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            
            in = new BufferedInputStream(assetDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outFile));

            byte[] buffer = new byte[8192];
            int len = 0;
            // read returns -1 at end of stream; for example, a 20000-byte asset is written as
            // 8192, 8192 and then 3616 bytes.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
            	if (in != null) {
            		in.close();
            	}
            	if (out != null) {
            		out.close();
            	}
            }
            catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }
	
	private static String uniqueFileUrl(String directory, String fileName, String extension) {
		String candidate = fileName + extension;
		File file = new File(directory, candidate);
		int i = 0;
		while (file.exists()) {
			i++;
			candidate = fileName + i + extension;
			file = new File(directory, candidate);
		}
		return "file://" + directory + File.separator + candidate;
	}
	
	/**
	 * Copies the photo's asset to a new file in a public pictures subfolder and returns its file:
	 * URI, or null when the position has no photo. With wallpaper true the name becomes
	 * "wallpaper" plus the original extension; otherwise the original name is kept.
	 */
	private Uri exportWallpaperFile(int position, boolean wallpaper) {
		String imagePath = getPhotoPath(position);
		
		if (imagePath == "") {
			return null;
		}
		
		Uri uri = Uri.parse(imagePath);
		if (uri != null) {
			String fileName = uri.getLastPathSegment();
			
			String wallpaperFileName = fileName;
			// The extension includes the dot, so "sunset.png" gives ".png".
			String extension = fileName.substring(fileName.lastIndexOf("."));
			if (wallpaper) {
				if (fileName != null && ! "".equals(fileName)) {
					extension = fileName.substring(fileName.lastIndexOf("."));
					wallpaperFileName = "wallpaper";
				} else {
					wallpaperFileName = "wallpaper";
					extension = ".jpg";
				}
			} else {
				if (fileName == null || "".equals(fileName)) {
					wallpaperFileName = "image";
					extension = ".jpg";
				}
			}
			File pictures;
			
			// FROYO (API 8) and later ask for the public Pictures directory; older versions build
			// the same path under external storage by hand.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Moanna Wallpaper");
			} else {
				pictures = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Moanna Wallpaper");
			}
			
			if (!pictures.exists()) {
				pictures.mkdirs();
			}
			
			Uri fileUri = null;
			File file = null;
			String path = pictures.getAbsolutePath();

			if (path != null) {
				// A fresh name for every export, so earlier copies are never overwritten.
				path = uniqueFileUrl(path, wallpaperFileName, extension);
			}

			if (path != null) {
				fileUri = Uri.parse(path);
				if (fileUri != null) {
					// Goes back from the URI string to a File path, which copyAssetToFile needs.
					file = new File(fileUri.getPath());
				}
			}
			if (file != null) {
				try {
					// openFd works only for assets stored uncompressed in the package; otherwise
					// it throws, and this catch handles it.
					AssetFileDescriptor assetDescriptor = getResources().getAssets().openFd(imagePath);
					copyAssetToFile(assetDescriptor, file);
					// Asks the media scanner to index the new file so galleries can show it.
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
					return fileUri;
				} catch (IOException e) {
					// A failed copy leaves no file, so the caller registers and offers none.
					e.printStackTrace();
					file.delete();
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
			return fileUri;
		}
		return null;
	}
	
	private String getPhotoPath(int index) {
		String[] files = getResources().getStringArray(R.array.Gallery126528_photo_files);
		return index >= 0 && index < files.length && files[index] != "" ? "Gallery126528/gallery_738280_699010_126528/" + files[index] : "";
	}
    
    @SuppressWarnings({ "unused", "deprecation" })
	private void setWallpaper(int position) {
    	if (wallpaperEnabled) {
	    	// The direct route needs a version below GINGERBREAD (API 9) and the set-as helper
	    	// reporting no support.
	    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && ! WallpaperHelper.isSetAsSupported()) {
	    		String imagePath = getPhotoPath(position);
	    		if (imagePath != "") {
					try {
						// Set before setStream, so the broadcast this change triggers finds the
						// flag and shows the success toast.
						wallpaperPending = true;
						InputStream inputStream = getResources().getAssets().open(imagePath);
						try {
							WallpaperManager.getInstance(Gallery126528_Content.this)
									.setStream(inputStream);
						} finally {
							// The asset stream is closed even when setStream throws.
							inputStream.close();
						}
						
					}
					catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(Gallery126528_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
	        } else {
			
				if (wallpaperEnabled) {
					String imagePath = getPhotoPath(position);
					if (imagePath != "") {
						Uri targetUri = null;
						Uri wallpaperUri = exportWallpaperFile(position, true);
						
						String[] projection = { MediaStore.Images.Media._ID};
						File file = new File(wallpaperUri.getPath());
						String absolutePath = file.getAbsolutePath();
						// Looks for an existing media store row whose DATA column equals the
						// exported file's absolute path.
						String selection = MediaStore.Images.Media.DATA + "=? ";
						String[] selectionArgs = new String[] {absolutePath};
						Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
						
						if (cursor != null && cursor.moveToFirst()) {
							int idColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
							int imageId = cursor.getInt(idColumnIndex);
							// A matching row with id 42 becomes the content URI
							// EXTERNAL_CONTENT_URI/42.
							targetUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
						} else if (file.exists()) {
							// Register the exported file with the media store
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.DATA, absolutePath);
							// With no matching row, the exported file gets a new row so that other
							// apps receive a content URI instead of a file path.
							targetUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						}
						// The cursor is closed after either branch, whether or not it found a row.
						if (cursor != null) cursor.close();
							
						if (targetUri != null) {
							Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
							intent.setDataAndType(targetUri, "image/*");
							intent.putExtra("mimeType", "image/*");
							// The read and write grants let whichever app the user picks open the
							// content URI.
							intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
							
							Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
							// Needed because the chooser starts the target in a separate task.
							chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
							
							try {
								startActivity(chooser);
							} catch (ActivityNotFoundException e) {
								// When no app accepts the chooser, this falls back to the system
								// wallpaper picker if one exists, and otherwise to the same direct
								// setStream route as above.
								if (WallpaperHelper.isPickerAvailable()) {
									WallpaperHelper.showPicker(this);
								} else {
									try {
							    		if (imagePath != "") {
											try {
												wallpaperPending = true;
												InputStream inputStream = getResources().getAssets().open(imagePath);
												try {
													WallpaperManager.getInstance(Gallery126528_Content.this)
															.setStream(inputStream);
												} finally {
													inputStream.close();
												}
												
											}
											catch (IOException e1) {
												wallpaperPending = false;
												Toast.makeText(Gallery126528_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											}
										}
									} catch (NullPointerException e1) {
										
									}
								}
							}
						}
					}
				}
	        }
    	}
    }
    
    @Override
	protected void onResume() {
		super.onResume();
	}
    protected void onStart() {
        super.onStart();

    }
    
    @Override
	protected void onPause() {
		super.onPause();
	}
    
    @Override
    protected void onStop() {
    	super.onStop();
    	
    }
    
    @Override
    public void onBackPressed() { 
    	super.onBackPressed();
    }
   
    /**
     * Removes the captions and wallpaper items when those features are off, and adds the share
     * item in code as an always-visible action with an icon.
     */
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        
        if (menu != null) {
        	if (! captionsEnabled) {
        		menu.removeItem(R.id.captions);
        	}
        	if (! wallpaperEnabled) {
        		menu.removeItem(R.id.set_as_wallpaper);
        	}
        }
        
        if (shareEnabled) {
        	MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        	
        	if (shareItem != null) {
        		shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        		shareItem.setIcon(R.drawable.ic_share_black_24dp);
        	}
        }
        return super.onCreateOptionsMenu(menu);
    }
    
    /**
     * Returns a chooser around an ACTION_SEND intent whose stream is a content URI from the app's
     * FileAssetProvider authority followed by the asset path. Returns null when sharing is off or
     * the position has no photo.
     */
    private Intent createShareIntent(int position) {
    	Intent shareIntent = null;
    	
    	if (shareEnabled) {
    		Intent intent;
    		if (shareEnabled) {
    			intent = new Intent(Intent.ACTION_SEND);
    			// Every photo is declared as JPEG, whatever its file extension.
    			intent.setType("image/jpeg");
    			String filePath = getPhotoPath(position);
    			if (filePath != "") {
    				intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev699010.app738280.provider.FileAssetProvider/" + filePath));
    			} else {
    				intent = null;
    			}
    		} else {
    			intent = null;
    		}
    		if (intent != null) {
    			shareIntent = Intent.createChooser(intent, getString(R.string.share_using));
    		}
    	}
	    
	    return shareIntent;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret;
		switch (item.getItemId()) {
	        
            case R.id.captions:	            	
            	// The current page switches with animation; the other live pages reached through
            	// fragmentRefs switch without it, and cleared references are skipped.
            	captionsVisible = ! captionsVisible;
            	
            	int currentPageIndex = pager.getCurrentItem();
            	updatePageCaptions(currentPageIndex, captionsVisible, true);
            	for (int i = 0; i < pagerAdapter.getCount(); i++) {
            		WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
            		PhotoViewerFragment frag = (PhotoViewerFragment)(ref != null ? ref.get() : null);
            		if (i != currentPageIndex && frag != null) {
            			frag.showCaption(captionsVisible, false);
            		}
            	}
            	
            	ret = true;
            	break;
	            	
	        case R.id.set_as_wallpaper:
            	// The wallpaper action always goes through the permission check, which calls
            	// setWallpaper once access is available.
            	requestStoragePermission();
            	ret = true;
            	break;
                
            case R.id.share:
            	startActivity(createShareIntent(pager.getCurrentItem()));
            	ret = true;
            	break;
                
            default:
                ret = super.onOptionsItemSelected(item); 
		}
	    return ret;
    }
    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
	    
	    menu.setHeaderTitle(R.string.photo_context_menu_title);
	    
	    if (wallpaperEnabled) {
	    	// The context items are told apart only by group id (1 wallpaper, 3 share); every item
	    	// id is 0.
	    	menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
	    }
	    if (shareEnabled) {
		    menu.add(3, 0, 0, R.string.photo_context_menu_share);
	    }
	}
    
    @Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean result;
	    
	    int groupId = item.getGroupId();
	    
	    int currentPageIndex = pager.getCurrentItem();
	   
	    if (currentPageIndex != ListView.INVALID_POSITION) {
		    // Switches on group id to match onCreateContextMenu; group 2 is consumed without any
		    // action.
		    switch (groupId) {
		    case 1:
	    		if (wallpaperEnabled) {
	    			requestStoragePermission();
	    		}
	    		result = true;
		    	break;
		    	
		    case 2:
		    	result = true;
		    	break;
		    	
		    case 3:
	    		if (shareEnabled) {
	            	Intent shareIntent = createShareIntent(currentPageIndex);
	            	if (shareIntent != null) {
	            		startActivity(shareIntent);
	            	}
		    	}
	    		result = true;
		    	break;
		    	
		    default:
		    	result = super.onContextItemSelected(item);
		    }
	    } else {
	    	result = super.onContextItemSelected(item);
	    }
		return result;
	}
    
    /**
     * Has three outcomes: if permission is already granted, it sets the wallpaper at once; if a
     * rationale is due, it shows a dialog whose OK button requests permission; otherwise it
     * requests permission directly. A grant then arrives in onRequestPermissionsResult.
     */
    private void requestStoragePermission() {
    	permissionRequestCode = 2;
    	if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
    		if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this,
    				Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
    			// Show an explanation to the user; the permission is requested again
    			// once the user accepts it.
    			
    			String message = getString(R.string.file_save_permission_request);
                
                DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int button) {
                        switch (button) {
                            case DialogInterface.BUTTON_POSITIVE:
                                android.support.v4.app.ActivityCompat.requestPermissions(Gallery126528_Content.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                break;

                            default:
                                break;
                        }
                    }
                };
    			
    			new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener).create().show();
    		} else {
    			// No explanation needed, we can request the permission.
    			android.support.v4.app.ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
    		}
    	} else {
    		setWallpaper(pager.getCurrentItem());
    		// Permission has already been granted
    	}
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
	    	case 2:
	    		// If request is cancelled, the result arrays are empty.
		        if (grantResults.length > 0
		            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
		        	// Uses the page shown when the result arrives, not the page saved at request
		        	// time.
		        	setWallpaper(pager.getCurrentItem());
		        }
		        break;
		        
	    	default:
	    		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	    		break;
	        }
    }
}
