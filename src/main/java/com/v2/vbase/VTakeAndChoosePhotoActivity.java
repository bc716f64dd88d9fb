/*
 * Base activity that gets an image from the gallery or the camera, shrinks it into a cache folder
 * and hands the resulting File to the subclass through loadimg. A subclass starts a request with
 * pickImageFromAlbum, pickImageFromAlbum2 or tackPic, and the answer arrives in onActivityResult,
 * which switches on the request code. There the code turns the picked Uri into a readable path
 * with getPath, or derives a path from imageUri, and passes it to PictureUtil.compressImage.
 * imageUri is the only state carried from starting the camera to its result, and the
 * saved-instance Bundle keeps it across recreation.
 */
package com.v2.vbase;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.v2.vutils.CommUtil;
import com.v2.vutils.PictureUtil;
import com.v2.vutils.TakePhotoUtils;
import com.xy.util.VDeviceUtil;
import com.xy.util.VLogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class VTakeAndChoosePhotoActivity extends VPermissionPage {
    /**
     * Camera request codes, kept apart from the album codes 111 and 222 so the switch in
     * onActivityResult can tell each source apart. In this class only TAKE_PHOTO_REQUEST_ONE
     * starts a request; TWO and THREE are acted on only when cancelled.
     */
    private static final int TAKE_PHOTO_REQUEST_ONE = 333;
    private static final int TAKE_PHOTO_REQUEST_THREE = 555;
    private static final int TAKE_PHOTO_REQUEST_TWO = 444;
    /**
     * Set by tackPic and read back when the camera result arrives under TAKE_PHOTO_REQUEST_ONE or
     * TWO. It is kept in the saved state, as the page may be recreated while the camera is in front.
     */
    private Uri imageUri;
    /**
     * Protected so subclasses can change it; onActivityResult compares it with 1 just before each
     * loadimg call.
     */
    protected int TYPE = 1;

    /**
     * 从相册选择照片
     */
    protected void pickImageFromAlbum() {
        // ACTION_GET_CONTENT lets any provider answer, so the returned Uri may have no DATA
        // column, and getPath then falls back to copying the stream.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 111);
    }

    /*选择相册Image的方法2*/
    protected void pickImageFromAlbum2() {
        // Answered under request code 222, which onActivityResult handles exactly like 111.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 222);
    }

    private ContentResolver resolver = null;

    /*调用相机拍照*/
    protected void tackPic() {
        // takePhoto launches the camera under TAKE_PHOTO_REQUEST_ONE and returns the Uri the photo
        // goes to. If it throws, the assignment is skipped and imageUri keeps whatever it held
        // before.
        try {
            //调用工具类直接拍照
            imageUri = TakePhotoUtils.takePhoto(this, TAKE_PHOTO_REQUEST_ONE);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in onRestoreInstanceState; a null imageUri is
        // stored as null.
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        imageUri = savedInstanceState.getParcelable("imageUri");
    }

    /**
     * 使用当前时间戳拼接一个唯一的文件名，并在媒体库中创建图片记录
     */
    private static Uri createImageUri(Context cx) {
        // The millisecond timestamp makes each name unique unless two calls land in the same
        // millisecond. TITLE gets the bare name and DISPLAY_NAME adds ".jpeg".
        String name = "takePhoto" + System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, name);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".jpeg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        return cx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 删除图片URI
     */
    public static void delteImageUri(Context cx, Uri uri) {
        // Removes the MediaStore row behind uri, with no selection narrowing it.
        cx.getContentResolver().delete(uri, null, null);

    }


    /**
     * @param path
     * @return BitmapFactory.Options
     * @Description:读取图片尺寸并设置解码参数
     */
    public static BitmapFactory.Options getOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile returns no bitmap and only fills outWidth,
        // outHeight and outMimeType, so the size is read without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        //设置缩放比,此处只取原图的1/4
        options.inSampleSize = 4;
        // Clearing the flag makes the returned options decode real pixels. With the fixed sample
        // of 4 each side shrinks fourfold: a 4000x3000 file decodes to 1000x750, which at 2 bytes
        // a pixel in RGB_565 is 1,500,000 bytes.
        options.inJustDecodeBounds = false;
        return options;

    }

    /**
     * Reads the DATA column of the first row. A provider without that column or path (documents,
     * cloud, scoped storage) has the image copied from its stream into the cache, and that copy's
     * path is returned. The cursor is managed by the activity lifecycle.
     */
    private String getPath(Uri fileUri) throws IOException {

        String[] filePathColumn = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(fileUri, filePathColumn, null, null, null);
        // getColumnIndex gives -1 when the provider lacks the DATA column, and a null cursor is
        // folded into the same -1, so one check covers both cases.
        int column_index = cursor == null ? -1 : cursor.getColumnIndex(filePathColumn[0]);

        // moveToFirst runs only when the column exists. An empty cursor, or a null value in the
        // column, also leaves realPath null and leads to the copy.
        String realPath = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
        if (realPath == null) {
            // Named by the current millisecond under getCacheDir, so each fallback writes a fresh
            // file, and the copy stays in the cache after the call.
            File copy = new File(getCacheDir(), System.currentTimeMillis() + ".img");
            InputStream in = getContentResolver().openInputStream(fileUri);
            OutputStream out = new FileOutputStream(copy);
            try {
                byte[] buf = new byte[8192];
                // read returns -1 at end of stream, which ends the loop; each pass writes only the
                // n bytes actually read.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } finally {
                // Runs whether or not the copy succeeds. An IOException from read or write still
                // propagates to the caller.
                in.close();
                out.close();
            }
            realPath = copy.getPath();
        }
        return realPath;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        File imgFile = null;
        super.onActivityResult(requestCode, resultCode, data);
        // Album codes 111 and 222 share one branch, and code ONE compresses the file behind
        // imageUri. TWO and THREE act only on cancel, and any other code falls to default and does
        // nothing.
        switch (requestCode) {
            case 111:
            case 222:
                //用户取消从相册的选择
                if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, "取消从相册选择", Toast.LENGTH_LONG).show();
                    return;
                }
                // Any failure here, such as null data, an unreadable image or a compression error,
                // is printed, and loadimg is not called.
                try {
                    Uri selectedImage = data.getData();
                    File file = new File(getPath(selectedImage));
                    VLogUtil.e("van", file.getAbsolutePath() + "-----" + CommUtil.FormetFileSize(file.length()));
                    VLogUtil.e("van", "相册 ---压缩后：" + Double.parseDouble(CommUtil.FormetFileSize(file.length())));
                    // Output goes to the "hc/files" own-cache folder under a name of the form
                    // <millis>.png. compressImage gets the source path, this output path and 70,
                    // and the path it returns becomes the File passed to loadimg.
                    File imgFilePath = TakePhotoUtils.getOwnCacheDirectory(this, "hc/files");
                    String outpath = imgFilePath.getPath();
                    outpath = outpath + "/" + System.currentTimeMillis() + ".png";
                    String bitfile = PictureUtil.compressImage(file.getAbsolutePath(), outpath, 70);
                    imgFile = new File(bitfile);
                    VLogUtil.e("van", "相册 ---压缩后：" + CommUtil.FormetFileSize(imgFile.length()));
                    if (TYPE != 1) {

                    }
                    loadimg(imgFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TAKE_PHOTO_REQUEST_ONE:
                //选择用户取消
                if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, "取消  拍照", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    // If tackPic never set imageUri, toString throws here, and the catch means
                    // loadimg is not called.
                    VLogUtil.e("van", imageUri.toString());
                    String absulutepath;
                    if (Build.VERSION.SDK_INT >= 24) {
                        absulutepath = imageUri.toString().replace("content://com.hcf.client.fileprovider/hc", "");
                    } else {
                        absulutepath = imageUri.toString().replace("file:///", "/");
                    }
                    File fileTemp = new File(absulutepath);
                    VLogUtil.e("van", "压缩前：" + CommUtil.FormetFileSize(fileTemp.length()));


                    File imgFilePath = TakePhotoUtils.getOwnCacheDirectory(this, "hc/files");
                    String compressPic = imgFilePath.getPath();
                    //小米设备额外打印设备信息
                    if (VDeviceUtil.getDeviceManufacturer().equals("Xiaomi")) {
                        VLogUtil.e("van", VDeviceUtil.getDeviceModel() + "===" + VDeviceUtil.getAppName(this) + "---" + VDeviceUtil.getDeviceManufacturer());
                        compressPic = compressPic + "/" + System.currentTimeMillis() + ".png";
                        String pathF = PictureUtil.compressImage(absulutepath, compressPic, 70);
                        File file = new File(pathF);
                        VLogUtil.e("van", "压缩后：" + CommUtil.FormetFileSize(file.length()));
                        if (TYPE != 1) {

                        }
                        loadimg(file);
                        return;
                    }

                    // Same compression as the Xiaomi branch above, which differs only in its extra
                    // log line and early return. A change to the output folder, name or quality
                    // must be made in both places.
                    compressPic = compressPic + "/" + System.currentTimeMillis() + ".png";
                    String pathF = PictureUtil.compressImage(absulutepath, compressPic, 70);
                    File file = new File(pathF);
                    VLogUtil.e("van", "压缩后：" + CommUtil.FormetFileSize(file.length()));
                    if (TYPE != 1) {

                    }
                    loadimg(file);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TAKE_PHOTO_REQUEST_TWO:
                //用户取消拍照时删除图片URI
                if (resultCode == RESULT_CANCELED) {
                    delteImageUri(this, imageUri);
                    return;
                }
                break;
            // Nothing beyond the cancel toast is done for this code; any other result just breaks.
            case TAKE_PHOTO_REQUEST_THREE:
                if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, "取消从相册选择", Toast.LENGTH_LONG).show();
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives the compressed image file after each successful album or camera result. It is not
     * called on cancel or when any step throws.
     */
    public abstract void loadimg(File file);

}
