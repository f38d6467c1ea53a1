/*
 * Entry screen that loads the shared typeface, then opens the album list. On Android 6.0 (M) and
 * later it first asks for storage read and write permission. requestStoragePermission either opens
 * the list directly, shows an explanation dialog, or sends the system request with code 102, whose
 * answer arrives in onRequestPermissionsResult. There, only a grant of the first requested
 * permission opens the list. A denial records a flag in shared preferences and may show a retry
 * dialog that sends request 102 again.
 */
package com.ixlador.videomixplayer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

public class SplashActivity extends AppCompatActivity {
    private static final String TAG = SplashActivity.class.getSimpleName();
    TextView versionText;


    /**
     * Finishing the splash here means the back key cannot return to it.
     */
    private void openMainActivity() {


        Intent intent = new Intent(getApplicationContext(), ListAlbumActivity.class);

        startActivity(intent);
        finish();

    }


    /**
     * Sends the request only when neither permission is granted; if either one is already granted,
     * the method falls through and opens the list. Each branch that shows a dialog or sends the
     * request returns early. So the final openMainActivity call runs only when nothing is pending
     * or when building the dialog or request threw.
     */
    private void requestStoragePermission() {
        int permissionCheckWrite = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionCheckRead = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionCheckWrite != PackageManager.PERMISSION_GRANTED && permissionCheckRead != PackageManager.PERMISSION_GRANTED) {
            try {
                // True when write permission was denied before without "don't ask again". This
                // value chooses between the explanation dialog and the direct system request.
                boolean showRequestAgain = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                Log.e(TAG, "showRequestAgain: "+showRequestAgain );
                if (showRequestAgain) {

                    try {


                        new AlertDialog.Builder(this)
                                .setMessage("Storage permission is required")
                                .setPositiveButton("ALLOW", new DialogInterface.OnClickListener() {
                                    @SuppressLint("NewApi")
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // onRequestPermissionsResult matches code 102. Both
                                        // permissions go in one request, write first and then
                                        // read.
                                        ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                                                102);

                                    }
                                })
                                .setNegativeButton("DENY", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Declining ends the splash without opening the list.
                                        finish();
                                    }
                                })
                                .show();
                        // The splash stays on screen until the user answers the dialog.
                        return;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {


                    try {

                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                                102);
                        // The system's answer arrives later in onRequestPermissionsResult, so
                        // nothing more happens here.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when permissions are granted or the request could not be made
        openMainActivity();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashactivity);

        // Must run before the setTypeface call below, and before any later screen reads
        // AppConfig.appTypeface.
        AppConfig.appTypeface=Typeface.createFromAsset(getApplicationContext().getAssets(),AppConfig.fontFileName);
        versionText=(TextView) findViewById(R.id.namever);
        versionText.setTypeface(AppConfig.appTypeface);



        // Runtime permissions start at API 23 (M). Below that the install-time grant is enough, so
        // the list opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {


                requestStoragePermission();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            try{
                openMainActivity();


            }
            catch (Exception e){
                e.printStackTrace();
            }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {

            case 102: {


                // An empty result array means the request was interrupted, so nothing happens and
                // the splash stays.
                if (grantResults.length > 0) {

                    try {
                        // Only the first result is checked. It belongs to WRITE_EXTERNAL_STORAGE
                        // because that permission is first in the requested array.
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                            try {
                                openMainActivity();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {


                            try {
                                // Uses the private preferences file "fileManager". The flag stored
                                // under "is_camera_requested" is written on the first denial and
                                // read back here.
                                SharedPreferences sp = getSharedPreferences("fileManager", MODE_PRIVATE);
                                boolean isStorageRequested = sp.getBoolean("is_camera_requested", false);

                                // The first denial also saves a flag.
                                if (!isStorageRequested) {
                                    try {
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.putBoolean("is_camera_requested", true);
                                        editor.apply();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The dialog appears only while the system still allows a
                                // rationale. After "don't ask again" nothing is shown and the
                                // splash screen stays.
                                boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);


                                if (showRationale) {
                                    try {
                                        // The positive button, labelled DENY, only dismisses. The
                                        // negative button, RE-TRY, asks again with code 102, so
                                        // its answer comes back through this same method.
                                        new AlertDialog.Builder(this)
                                                .setTitle("Permission Required")
                                                .setMessage("Storage Permission is required")
                                                .setPositiveButton("DENY", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        dialogInterface.dismiss();
                                                    }
                                                })
                                                .setNegativeButton("RE-TRY", new DialogInterface.OnClickListener() {
                                                    @SuppressLint("NewApi")
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        dialogInterface.dismiss();
                                                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, 102);
                                                        ActivityCompat.requestPermissions(SplashActivity.this,
                                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},
                                                                102);
                                                    }
                                                }).show();


                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else

                            Log.e(TAG, "last else");


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


                break;
            }

            // Request codes other than 102 are passed to the superclass.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
