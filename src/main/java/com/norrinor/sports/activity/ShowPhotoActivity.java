/*
 * Shows a swipeable full-screen gallery of images whose paths come in the launch intent, opening
 * at a given position. initView reads the paths and start index, builds one PhotoView page per
 * path, and hands the pages to the pager. A page listener keeps mCurrentItem and the "n/total"
 * counter in step with swiping.
 */
package com.norrinor.sports.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrinor.library.config.URLConfig;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.norrinor.sports.R;
import com.norrinor.sports.adapter.PhotoViewAdapter;
import com.norrinor.sports.view.HackyViewPager;
import com.norrinor.sports.view.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * description：图片展示
 */

public class ShowPhotoActivity extends AppCompatActivity {
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_save)
    TextView tvSave;
    @Bind(R.id.imageViewPager)
    HackyViewPager mHackyViewPager;
    @Bind(R.id.tv_index)
    TextView mIndex;

    private ArrayList<String> mImages;
    private int mCurrentItem;

    /**
     * index is zero-based and should be within the size of imgs; the counter shows it plus one.
     */
    public static void launch(Context context, ArrayList<String> imgs, int index) {
        Intent intent = new Intent(context, ShowPhotoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imgs", imgs);
        bundle.putInt("index", index);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_photo);
        ButterKnife.bind(this);
        initView();
    }

    @SuppressWarnings("unchecked")
    private void initView() {
        Bundle bundle = getIntent().getExtras();
        mImages = (ArrayList<String>) bundle.get("imgs");
        mCurrentItem = (int) bundle.get("index");

        List<View> listview = new ArrayList<View>();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Every page is built up front, one per path. Each image loads from
        // URLConfig.REQUEST_PHOTO followed by the path, skips Picasso's memory cache both for
        // reading and storing, and shows default_error while loading and on failure.
        for (int i = 0; i < mImages.size(); i++) {
            View item = layoutInflater.inflate(R.layout.item_photoshow, null);
            PhotoView photoView = (PhotoView) item.findViewById(R.id.photoview);
            Picasso.with(photoView.getContext())
                    .load(URLConfig.REQUEST_PHOTO + (mImages.get(i)))
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .placeholder(R.mipmap.default_error).error(R.mipmap.default_error)
                    .into(photoView);
            listview.add(item);
        }
        PhotoViewAdapter myadapter = new PhotoViewAdapter(listview);
        mHackyViewPager.setAdapter(myadapter);
        // Set after the adapter so the pager has pages to move to.
        mHackyViewPager.setCurrentItem(mCurrentItem);
        // The counter is one-based: index 0 of 5 images shows "1/5".
        mIndex.setText((mCurrentItem + 1) + "/" + mImages.size());

        // 页面改变时回调
        mHackyViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps mCurrentItem equal to the visible page after each swipe.
                mCurrentItem = position;
                mIndex.setText((position + 1) + "/" + mImages.size());
            }
        });


    }

    @OnClick({R.id.tv_back, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            // The back label closes the viewer.
            case R.id.tv_back:
                finish();
                break;

            default:
                break;
        }
    }


}
