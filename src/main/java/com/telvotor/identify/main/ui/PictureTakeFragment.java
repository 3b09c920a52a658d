/*
 * Runs the camera capture screen. It inflates and binds its layout, creates a CameraManager on the
 * preview view, wires the shutter, flash, camera-switch, album and permission controls, and sends
 * chosen photos to the crop screen. The menu number read from the navigation "bundle" argument
 * picks the analytics event logged when the page shows, and it is passed on to CropDirections.
 * When pendingAlbumPick is set, the next N call navigates to crop with selectedPickerInfo and
 * clears the flag. R requests camera permission when it is missing, and updatePermissionView shows
 * or hides the overlay from the current grant.
 */
package com.telvotor.identify.main.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.u0_2;
import androidx.navigation.fragment.NavHostFragment;

import analytics.Info;

import com.telvotor.identify.camera.CameraManager;
import com.velladex.photoidentifymaster.R;
import com.tencent.bugly.crashreport.CrashReport;

import config.IdentifyConfig;

import contracts.RequestPermissionContract;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import databinding.AiFragmentPictureTakeBinding;

import errors.TaggedException;

import handlers.PermissionCallback;

import nav.NavLookup;

import navigation.ArgumentEntry;
import navigation.Router;

import picker.PickerInfo;

import screens.ActionClickListener;
import screens.BasePictureTakeFragment;
import screens.CropDirections;
import screens.OverlayClickListener;
import screens.PictureClickListener;
import screens.ShutterClickListener;

import support.Permissions;

import viewhelpers.Savecooks;

public final class PictureTakeFragment extends BasePictureTakeFragment {

    /**
     * Assigned only in F; every other method reads it and assumes F has already returned a view.
     */
    public AiFragmentPictureTakeBinding binding;
    /**
     * Name and Uri of an album pick, read by N while pendingAlbumPick is true; a null object or
     * field falls back to "" and Uri.EMPTY.
     */
    public PickerInfo selectedPickerInfo;
    /**
     * Screen type taken from the "bundle" argument in R: 0 and 1 have their own show events, other
     * values are named by getTypeName, and every value is forwarded to the crop screen.
     */
    public int menu;

    /**
     * N consumes this flag once and resets it to false, so each pick navigates to crop a single
     * time.
     */
    public boolean pendingAlbumPick;

    /**
     * Its preferences hold the permission-hint flag that N checks under permissionHintKey.
     */
    public IdentifyConfig identifyConfig;
    /**
     * Stays null when no context was available in R, and in that case it is never registered.
     */
    public CameraManager cameraManager;

    /**
     * Checks each required child in turn and stores its id in viewId before each lookup, so the
     * exception names the first view that is missing. When every view is present it builds the
     * binding, whose root is the inflated ConstraintLayout.
     */
    @Override
    public final View F(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = inflater.inflate(R.layout.ai_fragment_picture_take, null, false);
        int viewId = R.id.ai_camera_permission;
        ConstraintLayout find = (ConstraintLayout) Savecooks.equals(inflate, R.id.ai_camera_permission);
        if (find != null) {
            viewId = R.id.ai_cancel;
            if (((TextView) Savecooks.equals(inflate, R.id.ai_cancel)) != null) {
                viewId = R.id.ai_confirm;
                TextView JniLocalHelper = (TextView) Savecooks.equals(inflate, R.id.ai_confirm);
                if (JniLocalHelper != null) {
                    viewId = R.id.ai_container;
                    if (((CardView) Savecooks.equals(inflate, R.id.ai_container)) != null) {
                        viewId = R.id.ai_desc;
                        TextView descView = (TextView) Savecooks.equals(inflate, R.id.ai_desc);
                        if (descView != null) {
                            viewId = R.id.ai_preview;
                            PreviewView preViewView = (PreviewView) Savecooks.equals(inflate, R.id.ai_preview);
                            if (preViewView != null) {
                                viewId = R.id.ai_select_photo;
                                ImageView selectPhotoView = (ImageView) Savecooks.equals(inflate, R.id.ai_select_photo);
                                if (selectPhotoView != null) {
                                    viewId = R.id.ai_switch_camera;
                                    ImageView mServer = (ImageView) Savecooks.equals(inflate, R.id.ai_switch_camera);
                                    if (mServer != null) {
                                        viewId = R.id.ai_switch_flash;
                                        ImageView mRegisteredObservers = (ImageView) Savecooks.equals(inflate, R.id.ai_switch_flash);
                                        if (mRegisteredObservers != null) {
                                            viewId = R.id.ai_take_photo;
                                            ImageView imageView = (ImageView) Savecooks.equals(inflate, R.id.ai_take_photo);
                                            if (imageView != null) {
                                                viewId = R.id.ai_title;
                                                if (((TextView) Savecooks.equals(inflate, R.id.ai_title)) != null) {
                                                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                                    this.binding = new AiFragmentPictureTakeBinding(constraintLayout, find, JniLocalHelper, descView, preViewView, selectPhotoView, mServer, mRegisteredObservers, imageView);
                                                    return constraintLayout;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the recorded id into a
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(viewId)));
    }

    /**
     * Logs a page-show event chosen by menu, updates the permission overlay if the hint flag is
     * stored as false, and finishes any pending album pick.
     */
    @Override
    public final void N() {
        this.D = true;
        int util = this.menu;
        if (util == 0) {
            Info.trackDefault("identify_pe_sw", null, 0, 6);
        } else if (util == 1) {
            Info.trackDefault("numeracy_pe_sw", null, 0, 6);
        } else {
            // Values other than 0 and 1 go to classify_page_show with a type name; for example, 4
            // gives "plant". 2 is written out directly, and getTypeName would also give "fruit"
            // for it.
            Info.track("show", "classify_page_show", util == 2 ? "fruit" : getTypeName(util));
        }
        // The flag defaults to true when absent, so the overlay is refreshed here only after false
        // has been stored.
        if (!identifyConfig.getPreferences().getBoolean(identifyConfig.permissionHintKey, true)) {
            updatePermissionView();
        }
        if (pendingAlbumPick) {
            String name;
            PickerInfo d2 = this.selectedPickerInfo;
            // The empty if bodies keep the value assigned inside the condition; only a null info
            // object or a null field takes the fallback.
            if (d2 != null && (name = d2.name) != null) {
            } else {
                name = "";
            }
            PickerInfo pickerInfo = this.selectedPickerInfo;
            Uri uri;
            if (pickerInfo != null && (uri = pickerInfo.uri) != null) {
            } else {
                uri = Uri.EMPTY;
            }
            navigateToCrop(name, uri, "album");
            pendingAlbumPick = false;
        }
    }

    /**
     * Resets the flash icon to its usable "off" state.
     */
    @Override
    public final void Q() {
        updateFlashIcon(false, true);
        this.D = true;
    }

    @Override
    public final void R(View view) {
        Context storeChanges = l();
        // The context is cast to Hilt's FragmentContextWrapper, so any other Context type throws
        // ClassCastException; a null context leaves cameraManager null.
        this.cameraManager = storeChanges != null
                ? new CameraManager((ViewComponentManager.FragmentContextWrapper) storeChanges, binding.aiPreview)
                : null;

        CameraManager sql = this.cameraManager;
        if (sql != null) {
            u0_2 vp = t();
            vp.d();
            vp.d.a(sql);
        }

        // ActionClickListener and PictureClickListener each serve two buttons, told apart by the 0
        // or 1 passed with the fragment.
        binding.aiCameraPermission.setOnClickListener(new OverlayClickListener(1));
        binding.aiConfirm.setOnClickListener(new ActionClickListener(this, 0));
        binding.aiTakePhoto.setOnClickListener(new ShutterClickListener(this));
        binding.aiSwitchCamera.setOnClickListener(new PictureClickListener(this, 0));
        binding.aiSwitchFlash.setOnClickListener(new ActionClickListener(this, 1));
        binding.aiSelectPhoto.setOnClickListener(new PictureClickListener(this, 1));

        // Only a Bundle value stored under "bundle" updates menu; a missing entry or any other
        // value leaves menu at its current value.
        ArgumentEntry bundleLauncher = (ArgumentEntry) NavHostFragment.a_2.a(this).f().d().get("bundle");
        Object bundlePick = bundleLauncher != null ? bundleLauncher.value : null;
        BaseBundle contents = bundlePick instanceof Bundle ? (Bundle) bundlePick : null;
        if (contents != null) {
            this.menu = contents.getInt("menu");
        }

        // Inserts the app name into the ai_permission_camera_desc text shown on the permission
        // overlay.
        binding.aiDesc.setText(s(R.string.ai_permission_camera_desc, q(com.umeng.umzid.R.string.app_name)));
        Context stoneSlab = view.getContext();
        // Permission is requested only when it is not already granted, and the result is handled
        // by a PermissionCallback that holds this fragment.
        if (!Permissions.hasCameraPermission(stoneSlab)) {
            RequestPermissionContract cn = new RequestPermissionContract();
            U(new PermissionCallback(14, this), cn).a("android.permission.CAMERA");
        }
    }

    /**
     * Any exception from lookup or navigation is caught and reported to the crash reporter wrapped
     * with the tag "nav_to_crop", so a failed navigation leaves the user on this page instead of
     * crashing.
     */
    public final void navigateToCrop(String name, Uri data, String photoFrom) {
        try {
            Router wPriority = NavLookup.find(this);
            int viewButton = this.menu;
            wPriority.navigate(new CropDirections(viewButton, name, data, photoFrom));
        } catch (Exception e1) {
            CrashReport.postCatchedException(new TaggedException("nav_to_crop", e1));
        }
    }

    /**
     * Maps a menu number to its analytics name; any number outside 0–5, such as -1 or 6, gives
     * "unknown".
     */
    public static String getTypeName(int type) {
        String typeName;
        switch (type) {
            case 0:
                typeName = "identify";
                break;
            case 1:
                typeName = "numeracy";
                break;
            case 2:
                typeName = "fruit";
                break;
            case 3:
                typeName = "animal";
                break;
            case 4:
                typeName = "plant";
                break;
            case 5:
                typeName = "dishes";
                break;
            default:
                typeName = "unknown";
                break;
        }
        return typeName;
    }

    @Override
    public final void E(Bundle bundle) {
        super.E(bundle);
    }

    @Override
    public final void a0(Bundle bundle) {
        super.a0(bundle);
    }

    /**
     * Shows the overlay (0 is View.VISIBLE) while camera permission is missing and hides it (8 is
     * View.GONE) once granted; it does nothing when there is no context.
     */
    public final void updatePermissionView() {
        Context context = l();
        if (context == null)
            return;

        ConstraintLayout constraintLayout;
        int visibility;

        if (!Permissions.hasCameraPermission(context)) {
            constraintLayout = binding.aiCameraPermission;
            visibility = 0;
        } else {
            constraintLayout = binding.aiCameraPermission;
            visibility = 8;
        }
        constraintLayout.setVisibility(visibility);
    }

    /**
     * availableMaps chooses between the two states. When it is true, the icon is tinted with -1
     * and shows on or off according to face. When it is false, the icon always shows off with a
     * different fixed tint, and face is ignored.
     */
    public final void updateFlashIcon(boolean face, boolean availableMaps) {
        if (availableMaps) {
            binding.aiSwitchFlash.setImageTintList(ColorStateList.valueOf(-1));
            if (face) {
                binding.aiSwitchFlash.setImageResource(R.drawable.ai_icon_flash_on);
            } else {
                binding.aiSwitchFlash.setImageResource(R.drawable.ai_icon_flash_off);
            }
        } else {
            binding.aiSwitchFlash.setImageResource(R.drawable.ai_icon_flash_off);
            binding.aiSwitchFlash.setImageTintList(ColorStateList.valueOf(-9803158));
        }
    }
}
