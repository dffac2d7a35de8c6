/*
 * Presenter for WebActivity that keeps up to ten formatted time strings in the model's list, shown
 * through AboutAdapter. It captures the window as a bitmap with the status bar cropped off. It
 * writes a bitmap as a JPEG under the app's files directory, inserts it into MediaStore,
 * broadcasts a media scan and shows a toast.
 */
package com.jalvevex.jupengyou.activity.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.jalvevex.jupengyou.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MainPresenter{

    WebActivity mainActivity;
    MainModel mainModel;
    AboutAdapter aboutAdapter;
    Handler handler;

    //构造
    public MainPresenter(WebActivity mainActivity){
        // A Handler binds to the constructing thread's Looper, so the presenter must be built on a
        // thread that has one; the toast in saveImageToGallery is posted through it.
        this.handler = new Handler();
        this.mainActivity = mainActivity;
        this.mainModel = new MainModel(this);
        this.aboutAdapter = new AboutAdapter(this.mainActivity,mainModel.list);
    }

    //可以把每次測量秒數加入到listview中
    public void addNewTime(long newtime){
        //將long型態轉string型態
        String set = "";
        //一千毫妙為一秒
        String set_ten ;
        // Example: 12345 ms gives "12" here and "345" below, so the entry is "12.345"; 5007 ms
        // gives "5.007", because %03d keeps the leading zeros.
        set_ten = String.valueOf(newtime / 1000);
        //毫秒補足三位
        set = String.format("%03d", newtime % 1000);
        //超過十個測量秒數要去除第一個
        if(mainModel.list.size() >= 10){
            // Drops the oldest entry before adding, so the list never holds more than ten times.
            mainModel.list.remove(0);
        }
        //加入測量的秒數
        mainModel.list.add(set_ten+"."+set );

        // The adapter gets the same list instance, so notifyDataSetChanged is what makes the new
        // entry show.
        aboutAdapter.setList(mainModel.list);
        aboutAdapter.notifyDataSetChanged();
    }

    public void saveImageToGallery(Context context, Bitmap bmp) {

        //首先保存圖片
        File appDir = new File(mainActivity.getFilesDir().getPath(), mainActivity.getResources().getString(R.string.filename));

        if (!appDir.exists()) {
            // mkdir creates only the last folder, which works because getFilesDir() already
            // exists.
            appDir.mkdir();
        }
        // The name comes from the activity's gettime() plus ".jpg"; a repeated value overwrites
        // the earlier file.
        String fileName = mainActivity.gettime()+".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // 其次把文件插入到系统图庫
        try {
            // Runs only once the write above succeeded; a failed write ends the save without the
            // "Save" toast.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // 最後通知圖庫更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
        // The scan broadcast asks the media scanner to index the new file, so it appears in
        // gallery apps.
        mainActivity.sendBroadcast(intent);


        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mainActivity, "Save", Toast.LENGTH_SHORT).show();
            }
        });
    }


    public Bitmap getScreenShot(){
        //截屏
        View mView =  mainActivity.getWindow().getDecorView();
        mView.setDrawingCacheEnabled(true);
        mView.buildDrawingCache();
        // The drawing cache holds the full decor view, status bar included.
        Bitmap mFullBitmap = mView.getDrawingCache();

        //获取状态栏高度
        Rect mRect = new Rect();
        mainActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(mRect);
        // The visible frame's top is taken as the status bar height.
        int mStatusBarHeight = mRect.top;

        int mPhoneWidth = mainActivity.getWindowManager().getDefaultDisplay().getWidth();

        // Example: a 1080x1920 display with a 72 px status bar gives a 1080x1848 bitmap starting
        // at row 72.
        Bitmap mBitmap = Bitmap.createBitmap(mFullBitmap, 0, mStatusBarHeight, mPhoneWidth, mainActivity.getWindowManager().getDefaultDisplay().getHeight() - mStatusBarHeight );

        // Releases the drawing cache once the cropped bitmap has been made.
        mView.destroyDrawingCache();

        return mBitmap;
    }
}
