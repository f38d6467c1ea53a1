/*
 * Plays one video full screen and lets the user step through a MediaStore list of videos: either
 * those whose path contains AppConfig.albumKey (viewMode 1) or all videos (viewMode 2), newest
 * DATE_TAKEN first. onCreate builds everything in order: the two popup menus, the cursor, the
 * video view, and a listener for each control. currentIndex records the list position, and the
 * cursor is moved back to that row whenever a handler needs the current file's path or ID. A
 * progressUpdater runnable, posted on the seek bar's handler, refreshes the position once a second
 * and restarts a stopped video unless pauseState is 1. Static AppConfig flags (pauseState,
 * controlsState, lockState, viewMode) let the touch, lock and playback handlers coordinate.
 */
package com.ixlador.videomixplayer;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Most fields are assigned in onCreate and then read by the anonymous listeners it installs, so
 * those listeners assume onCreate got past the view lookups.
 */
public class VideoViewActivity extends android.support.v7.app.AppCompatActivity {

	/**
	 * Each entry has the form "label::id". The adapters split on "::", showing the label and
	 * storing the id as the row's tag.
	 */
	String[] resolutionItems, audioTrackItems;
	PopupWindow resolutionPopup, audioTrackPopup;
	TextView batteryText;
	TextView startText;
	TextView endText;
	CustomVideoView videoView;
	int mode = 0;
	private AudioManager audioManager;
	DiscreteSeekBar seekBar;

	TextView songNameText;
	/**
	 * Number of rows in videoCursor. Next and previous use it to wrap around the list.
	 */
	int videoCount;
	/**
	 * Cursor row of the video now playing. The next and previous handlers keep it in the range 0
	 * to videoCount - 1 by wrapping at either end.
	 */
	int currentIndex;

	String sourceFileName = "VideoPlayer_VideoViewActivity.java";
	ImageButton playPauseButton, nextButton, previousButton, volumeButton,
			brightnessButton, shareButton, zoomButton, propertiesButton,
			audioTrackButton, unlockButton, deleteButton, backButton,
			screenLockButton;
	/**
	 * Assigned in onCreate by managedQuery for viewMode 1 or 2. If viewMode is anything else, it
	 * stays null.
	 */
	Cursor videoCursor;
	LinearLayout bottomLayout, topLayout;
	/**
	 * Pixel size reported by the MediaPlayer when a video is prepared. Only the properties dialog
	 * reads it.
	 */
	int videoHeight, videoWidth;
	public int previousState = -1, nextState = -1;
	String videoPath;

	int lastState = -1;
	/**
	 * ACTION_BATTERY_CHANGED is a sticky broadcast, so this can run as soon as it is registered.
	 * batteryText is therefore looked up just before registration.
	 */
	private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// The raw "level" extra is shown directly as the percentage. For example, level 87 is
			// shown as "87%".
			int level = intent.getIntExtra("level", 0);
			batteryText.setText(String.valueOf(level) + "%");
		}
	};

	/**
	 * Builds a new TextView for every row and ignores convertView, so views are never recycled.
	 * Each item must contain "::", otherwise temp[1] throws ArrayIndexOutOfBoundsException.
	 */
	private ArrayAdapter<String> createResolutionAdapter(String[] items) {
		return new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Split each item into its name and ID
				String[] temp = getItem(position).split("::");
				String name = temp[0];
				String id = temp[1];
				TextView textView = new TextView(VideoViewActivity.this);
				textView.setText(name);
				textView.setTypeface(AppConfig.appTypeface);
				textView.setTag(id); // Set Id as Tag
				textView.setTextSize(15);
				textView.setPadding(10, 10, 10, 10);
				textView.setTextColor(Color.WHITE);
				return textView;
			}
		};
	}

	/**
	 * Holds the path of the current video. Every switch calls setPath first, and then setVideoPath
	 * reads it back through getPath.
	 */
	private VideoSource videoSource = new VideoSource();

	/**
	 * Converts milliseconds to "m:ss", with the minutes optionally padded to two digits. For
	 * example, 125000 gives "02:05" with padding and "2:05" without. Minutes are not wrapped into
	 * hours, so 3725000 gives "62:05". Seconds are always two digits.
	 */
	public static String formatTime(int millis, boolean paddingWithZero) {
		int minutes = millis / 60000;
		// % and / have equal precedence and group left to right, so this is (millis % 60000) /
		// 1000. For example, 125000 % 60000 = 5000, and 5000 / 1000 = 5 seconds.
		int seconds = millis % (60 * 1000) / 1000;
		String str = "";
		if (paddingWithZero && minutes < 10) {
			str += "0";
		}
		str += minutes;
		str += ":";
		if (seconds < 10) {
			str += "0";
		}
		str += seconds;
		return str;
	}

	/**
	 * Works the same way as createResolutionAdapter, so each audio track item also needs the
	 * "label::id" form.
	 */
	private ArrayAdapter<String> createAudioTrackAdapter(String[] items) {
		return new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				// Split each item into its name and ID
				String[] temp = getItem(position).split("::");
				String name = temp[0];
				String id = temp[1];
				TextView textView = new TextView(VideoViewActivity.this);
				textView.setText(name);
				textView.setTypeface(AppConfig.appTypeface);
				textView.setTag(id); // Set Id as Tag
				textView.setTextSize(15);
				textView.setPadding(10, 10, 10, 10);
				textView.setTextColor(Color.WHITE);
				return textView;
			}
		};
	}

	/**
	 * Reschedules itself every second while the video plays. When playback has stopped and
	 * AppConfig.pauseState is not 1, the video is rewound and restarted, so a finished video
	 * loops; the pause, delete and share handlers set pauseState to 1 first so this runnable does
	 * not restart a video the user paused.
	 */
	private Runnable progressUpdater = new Runnable() {
		@Override
		public void run() {
			try {
				if (seekBar != null) {
					// Progress is in milliseconds because seekBar's max is set to the video
					// duration in each onPrepared.
					seekBar.setProgress(videoView.getCurrentPosition());
					startText.setText(formatTime(
							videoView.getCurrentPosition(), true));
				}
				if (videoView.isPlaying()) {
					// Reposting is the only way the chain continues. Any exception caught below
					// skips the repost and ends this chain.
					seekBar.postDelayed(progressUpdater, 1000);
				} else {
					// When pauseState is 1, nothing is posted, so the chain stops here until a
					// handler posts the runnable again.
					if (AppConfig.pauseState == 1) {
					} else {
						videoView.seekTo(0);
						videoView.start();
						seekBar.postDelayed(progressUpdater, 1000);
					}
				}
			} catch (NoSuchMethodError | IllegalArgumentException
					| NullPointerException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Sizes the video view to the current display metrics, so the result follows the orientation
	 * at the moment of the call. When AppConfig.height is 1, 500 px are taken off the height: a
	 * 1080x1920 screen gives 1080x1420.
	 */
	public void updateVideoSize() {
		try {
			if (AppConfig.height == 1) {

				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				int screenHeight = metrics.heightPixels;
				int screenWidth = metrics.widthPixels;
				videoView.setDimensions(screenWidth, screenHeight - 500);
			} else {
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				int screenHeight = metrics.heightPixels;
				int screenWidth = metrics.widthPixels;
				videoView.setDimensions(screenWidth, screenHeight);
			}
		} catch (NoSuchMethodError | IllegalArgumentException
				| NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resolution PopupWindow
	 */
	public PopupWindow createResolutionPopup() {

		// initialize a pop up window type
		PopupWindow popupWindow = new PopupWindow(this);

		// the drop down list is a list view
		ListView listView = new ListView(this);

		// set our adapter and pass our pop up window contents
		listView.setAdapter(createResolutionAdapter(resolutionItems));

		// set on item selected
		listView.setOnItemClickListener(new ResolutionItemClickListener());

		// some other visual settings for popup window
		popupWindow.setFocusable(true);
		// setWidth takes pixels, so the popup is 250 px wide whatever the screen density.
		popupWindow.setWidth(250);
		popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

		// set the list view as pop up window content
		popupWindow.setContentView(listView);

		// Called once in onCreate. The zoom button shows this same instance on every click.
		return popupWindow;
	}

	/**
	 * Reads audioTrackItems, so it must run after onCreate has filled that array.
	 */
	public PopupWindow createAudioTrackPopup() {
		// initialize a pop up window type
		PopupWindow popupWindow = new PopupWindow(this);

		// the drop down list is a list view
		ListView listView = new ListView(this);

		// set our adapter and pass our pop up window contents
		listView.setAdapter(createAudioTrackAdapter(audioTrackItems));

		// set on item selected
		listView.setOnItemClickListener(new AudioTrackItemClickListener());

		// some other visual settings for popup window
		popupWindow.setFocusable(true);
		popupWindow.setWidth(250);
		popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

		// set the list view as pop up window content
		popupWindow.setContentView(listView);

		return popupWindow;
	}

	/**
	 * super.onBackPressed finishes this activity first. For viewMode 1 or 2, the matching list
	 * screen is then started with FLAG_ACTIVITY_CLEAR_TOP, which closes any activities above an
	 * existing instance of it. Any other viewMode gets only the default back behaviour.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (AppConfig.viewMode == 1) {
			Intent intent = new Intent(getApplicationContext(),
					ListVideoActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else if (AppConfig.viewMode == 2) {
			Intent intent = new Intent(getApplicationContext(),
					AllVideosActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		try {
			// unregisterReceiver throws IllegalArgumentException if the receiver was never
			// registered, for example when registration in onCreate failed. That exception is
			// logged so super.onDestroy still runs.
			unregisterReceiver(batteryReceiver);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.videoviewactivity);

		// Five resolution entries with ids 1 to 5. The id is read back from the row tag when an
		// item is clicked.
		List<String> list = new ArrayList<String>();
		list.add("Orignal::1");
		list.add("25%::2");
		list.add("50%::3");
		list.add("75%::4");
		list.add("100%::5");
		resolutionItems = new String[list.size()];
		list.toArray(resolutionItems);

		// Must come after resolutionItems is filled, because the adapter is built from that array
		// right away.
		resolutionPopup = createResolutionPopup();

		List<String> listAudioTrack = new ArrayList<String>();
		listAudioTrack.add("Audio track #1 -English::1");
		listAudioTrack.add("Disable::2");

		audioTrackItems = new String[listAudioTrack.size()];
		listAudioTrack.toArray(audioTrackItems);

		audioTrackPopup = createAudioTrackPopup();
		try {
			bottomLayout = (LinearLayout) findViewById(R.id.linearlayoutbottm);
			topLayout = (LinearLayout) findViewById(R.id.linearlayouttop);
			// These listeners only ever make the bars visible. Hiding is done by the touch, lock
			// and unlock handlers.
			bottomLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					bottomLayout.setVisibility(LinearLayout.VISIBLE);
				}
			});

			topLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					topLayout.setVisibility(LinearLayout.VISIBLE);
				}
			});
			// A missing extras bundle throws NullPointerException here, and the catch below skips
			// the rest of this block.
			currentIndex = getIntent().getExtras().getInt("songpostion");

			// _ID is used to build the share URI and DATA supplies file paths. DATE_TAKEN is used
			// only for ordering.
			String[] proj = { MediaStore.Video.Media._ID,
					MediaStore.Video.Media.DATA,
					MediaStore.Video.Media.DISPLAY_NAME,
					MediaStore.Video.Media.SIZE,
					MediaStore.Video.Media.DURATION,
					MediaStore.Video.Media.DATE_ADDED };
			// The LIKE pattern wraps albumKey in %, so any path containing it matches. For
			// example, "Camera" matches every path that contains "Camera".
			if (AppConfig.viewMode == 1) {
				String[] selectionArgs = { "%" + AppConfig.albumKey + "%" };
				videoCursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
						proj, MediaStore.Video.Media.DATA + " like?",
						selectionArgs, MediaStore.Video.Media.DATE_TAKEN
								+ " DESC");

			} else if (AppConfig.viewMode == 2) {

				videoCursor = managedQuery(
						MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj, null,
						null, MediaStore.Video.Media.DATE_TAKEN + " DESC");

			}
			// moveToPosition returns false when currentIndex is out of range, and that result is
			// not checked. With a null cursor, getCount throws and the remaining lookups in this
			// block are skipped.
			videoCount = videoCursor.getCount();
			videoCursor.moveToPosition(currentIndex);
			// The first video played comes from AppConfig.videoPath, not from the cursor row
			// just positioned; later next/previous steps read paths from the cursor's DATA column
			// instead.
			videoPath = AppConfig.videoPath;

			// The same path is also used for the title below and for the first setVideoPath.
			videoSource.setPath(videoPath);
			seekBar = (DiscreteSeekBar) findViewById(R.id.seekBar1);

			songNameText = (TextView) findViewById(R.id.songname);
			zoomButton = (ImageButton) findViewById(R.id.zoominout);
			File file = new File(videoPath);
			songNameText.setTypeface(AppConfig.appTypeface);
			songNameText.setText(file.getName());
			// Looked up again before its click listener is set, and both lookups find the same
			// view.
			unlockButton = (ImageButton) findViewById(R.id.unsreecnlock);
			videoView = (CustomVideoView) findViewById(R.id.video_view);
			// Must follow the videoView lookup, since updateVideoSize sizes that view.
			updateVideoSize();

		} catch (NoSuchMethodError | IllegalArgumentException
				| NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Kept in its own try, so these two views are found even if the block above stopped
			// early.
			startText = (TextView) findViewById(R.id.start);
			endText = (TextView) findViewById(R.id.end);
		} catch (NoSuchMethodError | IllegalArgumentException
				| NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The first preparation records the video's pixel size for the properties dialog and sets
		// controlsState to 1, the "controls shown" state used by the touch handler.
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mediaPlayer) {
				try {
					// A video already playing when prepared is paused. Otherwise its size is
					// recorded and playback starts. Either way, the seek bar range and end time
					// are set and the progress chain begins.
					if (videoView.isPlaying()) {
						videoView.pause();

					} else {
						videoWidth = mediaPlayer.getVideoWidth();
						videoHeight = mediaPlayer.getVideoHeight();
						AppConfig.controlsState = 1;
						videoView.start();
					}
					// The max is the duration in milliseconds, so seek bar values map one to one
					// onto playback positions.
					seekBar.setMax(videoView.getDuration());
					endText.setText(formatTime(videoView.getDuration(), true));
					seekBar.postDelayed(progressUpdater, 1000);
				} catch (NoSuchMethodError | IllegalArgumentException
						| NullPointerException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Preparation is asynchronous, so the prepared listener has to be installed before this
		// call.
		videoView.setVideoPath(videoSource.getPath());
		videoView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Controls stay hidden while the screen is locked
				if (AppConfig.lockState == 55) {

				} else {

					// controlsState 0 means the controls were hidden and slide back in; any other
					// value hides them. Each branch flips controlsState so the next touch reverses
					// the animation.
					if (AppConfig.controlsState == 0) {
						Animation animation = AnimationUtils.loadAnimation(
								getApplicationContext(), R.anim.slideup);
						bottomLayout.startAnimation(animation);
						// The visibility flips from its current value, not from controlsState, so
						// the bar and the flag move together only while no other handler changes
						// the bar.
						if (bottomLayout.getVisibility() == View.VISIBLE) {
							bottomLayout.setVisibility(View.GONE);
						} else {
							bottomLayout.setVisibility(View.VISIBLE);

						}
						Animation animationtop = AnimationUtils.loadAnimation(
								getApplicationContext(), R.anim.topslidedown);
						topLayout.startAnimation(animationtop);
						if (topLayout.getVisibility() == View.VISIBLE) {
							topLayout.setVisibility(View.GONE);
						} else {
							topLayout.setVisibility(View.VISIBLE);

						}
						AppConfig.controlsState = 1;
					} else {
						Animation animation = AnimationUtils.loadAnimation(
								getApplicationContext(), R.anim.slidedown);
						bottomLayout.startAnimation(animation);
						if (bottomLayout.getVisibility() == View.VISIBLE) {
							bottomLayout.setVisibility(View.GONE);
						} else {
							bottomLayout.setVisibility(View.VISIBLE);
						}
						Animation animationtop = AnimationUtils.loadAnimation(
								getApplicationContext(), R.anim.topslideup);
						topLayout.startAnimation(animationtop);
						if (topLayout.getVisibility() == View.VISIBLE) {
							topLayout.setVisibility(View.GONE);
						} else {
							topLayout.setVisibility(View.VISIBLE);
						}
						AppConfig.controlsState = 0;
					}

				}
				// Returning false leaves the event unconsumed, so the view's own touch handling
				// still runs.
				return false;
			}
		});

		seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {

			@Override
			public void onProgressChanged(DiscreteSeekBar seekBar, int value,
					boolean fromUser) {
				// Only user drags seek. The updater's setProgress calls report fromUser as false,
				// so they do not feed back into seekTo.
				if (fromUser) {
					videoView.seekTo(value);
				}
			}

			@Override
			public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

			}

		});

		playPauseButton = (ImageButton) findViewById(R.id.puaseplay);
		playPauseButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View view) {
				try {
					// Whether the video is playing decides the action. Setting pauseState before
					// pausing stops progressUpdater from treating the pause as the end of the
					// video and restarting it.
					if (videoView.isPlaying()) {
						if (videoView != null) {
							AppConfig.pauseState = 1;
							videoView.pause();
							// The runnable posted here refreshes the position once, sees playback
							// stopped with pauseState 1, and ends its chain.
							seekBar.postDelayed(progressUpdater, 1000);
							playPauseButton.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.play));
						}
					} else {
						if (videoView != null) {
							// Clearing pauseState lets progressUpdater loop the video again, and
							// the post here restarts the once-a-second chain.
							AppConfig.pauseState = 0;
							videoView.start();
							seekBar.postDelayed(progressUpdater, 1000);

							playPauseButton.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.pause));
						}
					}
				} catch (NoSuchMethodError | IllegalArgumentException
						| NullPointerException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// Advances to the next cursor row, wrapping to row 0 after the last. For example, with 5
		// videos and currentIndex 4, the next video is row 0.
		nextButton = (ImageButton) findViewById(R.id.btnnext);
		nextButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View view) {
				try {
					if (currentIndex < videoCount - 1) {

						// The DATA column index is looked up on every click instead of once.
						int videoColumnIndex = videoCursor
								.getColumnIndex(MediaStore.Video.Media.DATA);
						videoCursor.moveToPosition(currentIndex + 1);
						String filePath = videoCursor.getString(videoColumnIndex);
						videoSource.setPath(filePath);

						File file = new File(filePath);

						songNameText.setText(file.getName());
						// Replaces the listener installed in onCreate. From here on, preparation
						// also calls updateVideoSize but leaves controlsState unchanged.
						videoView
								.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
									@Override
									public void onPrepared(
											MediaPlayer mediaPlayer) {
										videoWidth = mediaPlayer.getVideoWidth();
										videoHeight = mediaPlayer.getVideoHeight();
										if (videoView.isPlaying()) {
											videoView.pause();
										} else {
											videoView.start();
										}
										updateVideoSize();
										seekBar.setMax(videoView.getDuration());
										endText.setText(formatTime(
												videoView.getDuration(), true));
										seekBar.postDelayed(progressUpdater, 1000);
									}
								});

						// The listener is set before this call for the same reason as in onCreate:
						// preparation is asynchronous.
						videoView.setVideoPath(videoSource.getPath());

						// The index moves only after the new path has been loaded. If getString
						// throws, currentIndex keeps its old value.
						currentIndex++;

					} else {
						// This branch also handles an empty cursor. With videoCount 0,
						// moveToPosition(0) fails and getString throws, and that exception is
						// caught below, so nothing changes.
						int videoColumnIndex = videoCursor
								.getColumnIndex(MediaStore.Video.Media.DATA);
						videoCursor.moveToPosition(0);
						String filePath = videoCursor.getString(videoColumnIndex);

						videoSource.setPath(filePath);

						File file = new File(filePath);

						songNameText.setText(file.getName());
						videoView
								.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
									@Override
									public void onPrepared(
											MediaPlayer mediaPlayer) {
										videoWidth = mediaPlayer.getVideoWidth();
										videoHeight = mediaPlayer.getVideoHeight();
										if (videoView.isPlaying()) {
											videoView.pause();
										} else {
											videoView.start();
										}
										updateVideoSize();
										seekBar.setMax(videoView.getDuration());
										endText.setText(formatTime(
												videoView.getDuration(), true));
										seekBar.postDelayed(progressUpdater, 1000);
									}
								});
						videoView.setVideoPath(videoSource.getPath());

						currentIndex = 0;

					}
				} catch (NoSuchMethodError | IllegalArgumentException
						| NullPointerException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// Steps back one cursor row, wrapping to the last row from row 0. For example, with 5
		// videos and currentIndex 0, the next video is row 4.
		previousButton = (ImageButton) findViewById(R.id.btnprevise);
		previousButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View view) {
				try {
					if (currentIndex > 0) {
						int videoColumnIndex = videoCursor
								.getColumnIndex(MediaStore.Video.Media.DATA);
						videoCursor.moveToPosition(currentIndex - 1);
						String filePath = videoCursor.getString(videoColumnIndex);

						videoSource.setPath(filePath);

						File file = new File(filePath);

						songNameText.setText(file.getName());
						videoView
								.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
									@Override
									public void onPrepared(
											MediaPlayer mediaPlayer) {
										videoWidth = mediaPlayer.getVideoWidth();
										videoHeight = mediaPlayer.getVideoHeight();
										if (videoView.isPlaying()) {
											videoView.pause();
										} else {
											videoView.start();
										}
										updateVideoSize();
										seekBar.setMax(videoView.getDuration());
										endText.setText(formatTime(
												videoView.getDuration(), true));
										seekBar.postDelayed(progressUpdater, 1000);
									}
								});
						videoView.setVideoPath(videoSource.getPath());
						currentIndex--;

					} else {

						int videoColumnIndex = videoCursor
								.getColumnIndex(MediaStore.Video.Media.DATA);
						// videoCount - 1 is the last valid row. With an empty cursor this is -1,
						// so getString throws and the exception is caught below.
						videoCursor.moveToPosition(videoCount - 1);
						String filePath = videoCursor.getString(videoColumnIndex);

						videoSource.setPath(filePath);
						File file = new File(filePath);

						songNameText.setText(file.getName());
						videoView
								.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
									@Override
									public void onPrepared(
											MediaPlayer mediaPlayer) {
										videoWidth = mediaPlayer.getVideoWidth();
										videoHeight = mediaPlayer.getVideoHeight();
										if (videoView.isPlaying()) {
											videoView.pause();
										} else {
											videoView.start();
										}
										updateVideoSize();
										seekBar.setMax(videoView.getDuration());
										endText.setText(formatTime(
												videoView.getDuration(), true));
										seekBar.postDelayed(progressUpdater, 1000);
									}
								});
						videoView.setVideoPath(videoSource.getPath());
						// Keeps currentIndex pointing at the row just loaded, matching the wrap
						// target above.
						currentIndex = videoCount - 1;

					}
				} catch (NoSuchMethodError | IllegalArgumentException
						| NullPointerException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		deleteButton = (ImageButton) findViewById(R.id.btndelete);
		deleteButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View view) {
				try {
					// Pausing with pauseState 1 keeps progressUpdater from restarting playback
					// while the dialog is open.
					AppConfig.pauseState = 1;
					videoView.pause();
					seekBar.postDelayed(progressUpdater, 1000);
					playPauseButton.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.play));
					android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(
							VideoViewActivity.this);
					alertDialog.setTitle("Confirm Delete...");
					alertDialog
							.setMessage("Are you sure you want delete this video?");
					alertDialog.setPositiveButton("YES",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									// The path comes from the cursor row at currentIndex, so it is
									// read again here when YES is pressed rather than when the
									// dialog opens.
									int videoColumnIndex = videoCursor
											.getColumnIndex(MediaStore.Video.Media.DATA);
									videoCursor.moveToPosition(currentIndex);
									String filePath = videoCursor
											.getString(videoColumnIndex);
									File fdelete = new File(filePath);
									// File.delete reports failure by returning false, not by
									// throwing, so both outcomes are shown as a toast and the flow
									// continues.
									if (fdelete.delete()) {
										Toast.makeText(getApplicationContext(),
												"Video Delete Successfully",
												Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(getApplicationContext(),
												"Not Video Delete Successfully",
												Toast.LENGTH_SHORT).show();

									}
									// The scan request for the deleted path lets the media store
									// update its entry for that file.
									Intent intent = new Intent(
											Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
									intent.setData(Uri.fromFile(new File(
											filePath)));
									getApplicationContext().sendBroadcast(
											intent);
									// After deletion, the user goes back to the list that matches
									// viewMode. For any other viewMode, the activity stays open.
									if (AppConfig.viewMode == 1) {
										Intent intentList = new Intent(
												getApplicationContext(),
												ListVideoActivity.class);
										intentList
												.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(intentList);
										finish();
									} else if (AppConfig.viewMode == 2) {
										Intent intentList = new Intent(
												getApplicationContext(),
												AllVideosActivity.class);
										intentList
												.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(intentList);
										finish();

									}

								}
							});

					// Declining only closes the dialog. The video stays paused with pauseState 1
					// until play is pressed.
					alertDialog.setNegativeButton("NO",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							});

					alertDialog.show();
				} catch (NoSuchMethodError | IllegalArgumentException
						| NullPointerException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		try {
			batteryText = (TextView) findViewById(R.id.bettrycharger);
			// This receiver stays registered until onDestroy; the "level" extra is shown as a
			// percentage, with 0 when it is missing.
			this.registerReceiver(this.batteryReceiver, new IntentFilter(
					Intent.ACTION_BATTERY_CHANGED));
		} catch (NoSuchMethodError | IllegalArgumentException
				| NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		shareButton = (ImageButton) findViewById(R.id.btnshare);
		shareButton.setOnClickListener(new Button.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View view) {
				try {
					// Pauses with pauseState 1 so the updater does not restart playback while the
					// share chooser is open.
					AppConfig.pauseState = 1;
					videoView.pause();
					seekBar.postDelayed(progressUpdater, 1000);
					playPauseButton.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.play));
					int videoColumnIndex = videoCursor
							.getColumnIndex(MediaStore.Video.Media.DATA);
					videoCursor.moveToPosition(currentIndex);
					String filePath = videoCursor.getString(videoColumnIndex);

					// The video is already in the media store: share its own row.
					Uri uri = ContentUris.withAppendedId(
							MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
							videoCursor.getLong(videoCursor
									.getColumnIndex(MediaStore.Video.Media._ID)));
					Intent it = new Intent(Intent.ACTION_SEND);
					// The wildcard MIME type lets any app that accepts videos appear in the
					// chooser.
					it.setType("video/*");
					it.putExtra(Intent.EXTRA_STREAM, uri);
					startActivity(Intent.createChooser(it, "Share using"));

				} catch (NoSuchMethodError | IllegalArgumentException
						| NullPointerException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		volumeButton = (ImageButton) findViewById(R.id.btnplaervolume);
		volumeButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View view) {
				try {
					android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
							VideoViewActivity.this);
					// A local seek bar that shadows the playback seekBar field, so the volume
					// dialog never touches the playback seek bar.
					@SuppressWarnings("deprecation")
					DiscreteSeekBar seekBar = new DiscreteSeekBar(
							VideoViewActivity.this);
					seekBar.setPadding(5, 10, 5, 0);
					seekBar.setScrubberColor(getResources().getColor(
							R.color.colorPrimary));
					seekBar.setThumbColor(
							getResources()
									.getColor(R.color.colorPrimary),
							getResources()
									.getColor(R.color.colorPrimary));

					seekBar.setLayoutParams(new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					builder.setView(seekBar);

					audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
					// The range is 0 to the music stream's maximum index, which differs between
					// devices, and the bar starts at the current volume.
					seekBar.setMax(audioManager
							.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
					seekBar.setProgress(audioManager
							.getStreamVolume(AudioManager.STREAM_MUSIC));
					seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {

						@Override
						public void onProgressChanged(DiscreteSeekBar seekBar,
								int value, boolean fromUser) {
							if (fromUser) {
								// Flags 0 change the volume without showing the system volume UI.
								// Only user drags change it.
								audioManager.setStreamVolume(
										AudioManager.STREAM_MUSIC, value, 0);
							}
						}

						@Override
						public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

						}

						@Override
						public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

						}

					});

					builder.create().show();

				} catch (NoSuchMethodError | IllegalArgumentException
						| NullPointerException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		brightnessButton = (ImageButton) findViewById(R.id.btnplayerbrithness);
		brightnessButton.setOnClickListener(new Button.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View view) {
				try {
					android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
							VideoViewActivity.this);

					DiscreteSeekBar seekBar = new DiscreteSeekBar(
							VideoViewActivity.this);
					seekBar.setPadding(5, 10, 5, 0);
					seekBar.setScrubberColor(getResources().getColor(
							R.color.colorPrimary));
					seekBar.setThumbColor(
							getResources()
									.getColor(R.color.colorPrimary),
							getResources()
									.getColor(R.color.colorPrimary));

					seekBar.setLayoutParams(new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					builder.setView(seekBar);

					// 255 matches the 0 to 255 range of the system SCREEN_BRIGHTNESS setting that
					// fills the bar.
					seekBar.setMax(255);
					// Stays 0 if the setting is not found, so the bar then starts at its minimum.
					int curBrightnessValue = 0;
					try {
						curBrightnessValue = android.provider.Settings.System
								.getInt(getContentResolver(),
										android.provider.Settings.System.SCREEN_BRIGHTNESS);
					} catch (Settings.SettingNotFoundException e) {
						e.printStackTrace();
					}

					seekBar.setProgress(curBrightnessValue);
					seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
						// Holds the last value the user dragged to. Programmatic changes leave it
						// untouched.
						int brightness = 0;

						@Override
						public void onProgressChanged(DiscreteSeekBar seekBar,
								int value, boolean fromUser) {
							if (fromUser) {
								brightness = value;
							}
						}

						@Override
						public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

						}

						@Override
						public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

						}
					});

					builder.create().show();
				} catch (NoSuchMethodError | IllegalArgumentException
						| NullPointerException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		backButton = (ImageButton) findViewById(R.id.btnback);
		backButton.setOnClickListener(new Button.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View view) {
				try {
					// viewMode 2 returns to AllVideosActivity and every other value to
					// ListVideoActivity, so the back button always leaves. The system back key
					// goes to a list screen only for viewMode 1 or 2.
					Intent listActivity = new Intent(getApplicationContext(),
							AppConfig.viewMode == 2 ? AllVideosActivity.class : ListVideoActivity.class);
					listActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(listActivity);
					finish();
				} catch (NoSuchMethodError | IllegalArgumentException
						| NullPointerException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Finds the same view that onCreate looked up earlier, before attaching its listener.
		zoomButton = (ImageButton) findViewById(R.id.zoominout);

		zoomButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The dropdown is anchored under the pressed button, shifted 5 px left.
				resolutionPopup.showAsDropDown(view, -5, 0);
			}
		});

		audioTrackButton = (ImageButton) findViewById(R.id.btnaudiotrack);
		audioTrackButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View view) {
				audioTrackPopup.showAsDropDown(view, -5, 0);

			}
		});

		propertiesButton = (ImageButton) findViewById(R.id.btnpropeties);
		propertiesButton.setOnClickListener(new Button.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View view) {
				try {
					int videoColumnIndex = videoCursor
							.getColumnIndex(MediaStore.Video.Media.DATA);
					videoCursor.moveToPosition(currentIndex);
					String filePath = videoCursor.getString(videoColumnIndex);
					File f = new File(filePath);
					String name = f.getName();
					String pathParent = f.getParent();
					// The size is converted through KB to MB and rounded to two decimals. For
					// example, 3500000 bytes is 3.33786 MB, times 100 rounds to 334, giving 3.34
					// MB.
					double bytes = f.length();
					double kilobytes = (bytes / 1024);
					double megabytes = (kilobytes / 1024);
					// File.lastModified returns 0 for a missing file, which this formatter shows
					// as the epoch in the local time zone.
					SimpleDateFormat formatter = new SimpleDateFormat(
							"MM/dd/yyyy HH:mm:ss");
					android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
							VideoViewActivity.this);
					builder.setTitle("Properties");
					LinearLayout Ll = new LinearLayout(VideoViewActivity.this);
					Ll.setOrientation(LinearLayout.VERTICAL);
					TextView head = new TextView(getApplicationContext());
					head.setTextColor(Color.BLACK);
					head.setText("File");
					head.setTextSize(20);
					Ll.addView(head);
					TextView tv2 = new TextView(getApplicationContext());
					tv2.setSingleLine();
					tv2.setTextColor(Color.BLACK);
					tv2.setText("\t\tFile\t\t\t\t\t" + name);
					tv2.setTextSize(15);

					Ll.addView(tv2);

					TextView tv = new TextView(getApplicationContext());
					tv.setSingleLine();
					tv.setTextColor(Color.BLACK);
					tv.setText("\t\tLocation\t\t" + pathParent);
					tv.setTextSize(15);

					Ll.addView(tv);

					TextView tv1 = new TextView(getApplicationContext());
					tv1.setSingleLine();
					tv1.setTextColor(Color.BLACK);
					tv1.setText("\t\tSize\t\t\t\t"
							+ (Math.round((megabytes) * 100) / (double) 100)
							+ " MB");
					tv1.setTextSize(15);
					Ll.addView(tv1);

					TextView lastdate = new TextView(getApplicationContext());
					lastdate.setSingleLine();
					lastdate.setTextColor(Color.BLACK);
					lastdate.setText("\t\tDate\t\t\t\t" + formatter
							.format(f.lastModified()));
					lastdate.setTextSize(15);
					Ll.addView(lastdate);

					TextView head_media = new TextView(getApplicationContext());
					head_media.setTextColor(Color.BLACK);
					head_media.setText("Media");
					head_media.setTextSize(20);
					Ll.addView(head_media);

					TextView resolation = new TextView(getApplicationContext());
					resolation.setTextColor(Color.BLACK);
					resolation.setSingleLine();
					// videoWidth and videoHeight are set when the current video is prepared.
					resolation.setText("\t\tResolution\t" + videoWidth + "*"
							+ videoHeight);
					resolation.setTextSize(15);
					Ll.addView(resolation);
					MediaMetadataRetriever durMediaMetadataRetriever = new MediaMetadataRetriever();
					durMediaMetadataRetriever.setDataSource(filePath);

					String time = durMediaMetadataRetriever
							.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
					durMediaMetadataRetriever.release();
					// The duration metadata is in milliseconds. parseLong throws
					// NumberFormatException on null, and the catch below then skips the dialog.
					long timeInmillisec = Long.parseLong(time);
					long duration = timeInmillisec / 1000;
					// The split is not zero-padded. For example, 3725000 ms is 3725 s, which is 1
					// h, 2 min and 5 s and is shown as "1:2:5".
					long hours = duration / 3600;
					long minutes = (duration - hours * 3600) / 60;
					long seconds = duration - (hours * 3600 + minutes * 60);
					TextView timetakenVideo = new TextView(
							getApplicationContext());
					timetakenVideo.setTextColor(Color.BLACK);
					timetakenVideo.setSingleLine();
					timetakenVideo
							.setText("\t\tDuration\t\t" + hours + ":" + minutes
									+ ":" + seconds);
					timetakenVideo.setTextSize(15);
					Ll.addView(timetakenVideo);
					builder.setView(Ll);

					// Tapping outside or pressing back does not close the dialog, so only Ok does.
					builder.setCancelable(false);
					builder.setNegativeButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							});

					builder.create().show();
				} catch (NoSuchMethodError | IllegalArgumentException
						| NullPointerException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		screenLockButton = (ImageButton) findViewById(R.id.screenlock);
		screenLockButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View view) {
				try {
					// Always uses the hide animations, slidedown and topslideup, but the
					// visibility flips from its current value.
					Animation animation = AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.slidedown);
					bottomLayout.startAnimation(animation);
					if (bottomLayout.getVisibility() == View.VISIBLE) {
						bottomLayout.setVisibility(View.GONE);
					} else {
						bottomLayout.setVisibility(View.VISIBLE);
					}
					Animation animationtop = AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.topslideup);
					topLayout.startAnimation(animationtop);
					if (topLayout.getVisibility() == View.VISIBLE) {
						topLayout.setVisibility(View.GONE);
					} else {
						topLayout.setVisibility(View.VISIBLE);
					}
					unlockButton.setVisibility(Button.VISIBLE);
					// 55 is the value the touch handler checks to ignore taps while locked.
					AppConfig.lockState = 55;
				} catch (NoSuchMethodError | IllegalArgumentException
						| NullPointerException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		unlockButton = (ImageButton) findViewById(R.id.unsreecnlock);
		unlockButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View view) {
				try {
					// Unlocking hides this button, plays the show animations and flips the bars'
					// visibility back.
					unlockButton.setVisibility(Button.GONE);
					Animation animation = AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.slideup);
					bottomLayout.startAnimation(animation);
					if (bottomLayout.getVisibility() == View.VISIBLE) {
						bottomLayout.setVisibility(View.GONE);
					} else {
						bottomLayout.setVisibility(View.VISIBLE);
					}
					Animation animationtop = AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.topslidedown);
					topLayout.startAnimation(animationtop);
					if (topLayout.getVisibility() == View.VISIBLE) {
						topLayout.setVisibility(View.GONE);
					} else {
						topLayout.setVisibility(View.VISIBLE);
					}
					AppConfig.lockState = 0;
					// The bars are shown again, so controlsState is set to 1 and the next tap on
					// the video hides them.
					AppConfig.controlsState = 1;
				} catch (NoSuchMethodError | IllegalArgumentException
						| NullPointerException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}
}
