/*
 * Lets the user preview a photo through GPU filters and save the filtered result. onCreate loads
 * the image named by the intent into mGPUImageView and fills the Gallery with sample thumbnails
 * and titles. A Gallery tap maps the position to a filter type and installs it through
 * switchFilterTo, and seek bar moves feed the current FilterAdjuster, so mFilter and
 * mFilterAdjuster are state that both listeners share. continuex saves the rendered picture,
 * deletes the source file if a path was given, and sends the new path to whichever screen a static
 * flag marks.
 */
package com.norvino.mengkou.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvino.mengkou.R;
import com.norvino.mengkou.utils.GPUImageFilterTools;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class ImageProcessActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView mBackIV;

    @Bind(R.id.tv_continue)
    TextView mContinueTV;

    @Bind(R.id.seekBar)
    SeekBar mSeekBar;

    @Bind(R.id.gallery)
    Gallery mGallery;

    @Bind(R.id.image)
    GPUImageView mGPUImageView;

    /**
     * The filter now set on mGPUImageView. It stays null until the first Gallery tap, which lets
     * switchFilterTo install that first choice without comparing classes.
     */
    private GPUImageFilter mFilter;
    /**
     * Rebuilt whenever mFilter changes. Until the first filter is installed it is null, so moving
     * the seek bar only re-renders.
     */
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;

    /**
     * Holds the two child views of one Gallery cell so a recycled cell skips findViewById.
     */
    final class ViewHolder {
        public ImageView imageView;
        public TextView textView;
    }

    class MyViewPagerAdapter extends BaseAdapter {
        /**
         * Parallel tables indexed by Gallery position: titles[i] labels the thumbnail resouces[i].
         */
        String[] titles = new String[]{"原图", "冷调", "晨光", "淡蓝", "夕阳", "白云", "自然", "羊皮卷", "古铜", "经典 lomo", "肃穆", "胶片", "日系", "浪漫", "丝绸", "乡愁", "回忆", "恋人"};
        int[] resouces = new int[]{R.drawable.filter_sample_0, R.drawable.filter_sample_1, R.drawable.filter_sample_2, R.drawable.filter_sample_3, R.drawable.filter_sample_4, R.drawable.filter_sample_5, R.drawable.filter_sample_6, R.drawable.filter_sample_7, R.drawable.filter_sample_8, R.drawable.filter_sample_9, R.drawable.filter_sample_10, R.drawable.filter_sample_11, R.drawable.filter_sample_12, R.drawable.filter_sample_13, R.drawable.filter_sample_14, R.drawable.filter_sample_15, R.drawable.filter_sample_16, R.drawable.filter_sample_17, R.drawable.filter_sample_18};
        Context context;

        public MyViewPagerAdapter(Context context) {
            this.context = context;
        }

        /**
         * @see android.widget.Adapter#getCount()
         */
        @Override
        public int getCount() {
            // The count comes from titles, which has 18 entries, so positions run from 0 to 17.
            return titles.length;
        }

        /**
         * @see android.widget.Adapter#getItem(int)
         */
        @Override
        public Object getItem(int position) {
            // Returns the position as both item and id; the click listener works from the position
            // alone.
            return position;
        }

        /**
         * @see android.widget.Adapter#getItemId(int)
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new cell is inflated and gets its holder as the tag; a recycled convertView
            // already carries that tag, so getTag recovers it.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.image_with_desc, null);
                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView
                        .findViewById(R.id.imageView);
                holder.textView = (TextView) convertView.findViewById(R.id.tv_desc);
                //缓存
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Both views are set on every call because a recycled cell still shows the image and
            // text of its previous position.
            holder.imageView.setImageResource(resouces[position]);
            holder.textView.setText(titles[position]);
            return convertView;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_process);
        // Binding must come after setContentView because the binder looks the ids up in the
        // inflated layout; setImage and the listener setup below use the bound fields.
        ButterKnife.bind(this);

        setImage();

        mGallery.setAdapter(new MyViewPagerAdapter(this));

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (mFilterAdjuster != null) {
                    // Without an adjuster the progress is ignored, but the view still redraws.
                    mFilterAdjuster.adjust(progress);
                }
                mGPUImageView.requestRender();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

        });
        mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A null type means no effect. Position 0 leaves it null, and so would any
                // position without a case; both lead to a plain GPUImageFilter.
                GPUImageFilterTools.FilterType type = null;
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        type = GPUImageFilterTools.FilterType.SEPIA;
                        break;
                    case 2:
                        type = GPUImageFilterTools.FilterType.GAUSSIAN_BLUR;
                        break;
                    case 3:
                        type = GPUImageFilterTools.FilterType.RGB;
                        break;
                    case 4:
                        type = GPUImageFilterTools.FilterType.COLOR_BALANCE;
                        break;
                    case 5:
                        type = GPUImageFilterTools.FilterType.TONE_CURVE;
                        break;
                    case 6:
                        type = GPUImageFilterTools.FilterType.HAZE;
                        break;
                    case 7:
                        type = GPUImageFilterTools.FilterType.CONTRAST;
                        break;
                    case 8:
                        // Several positions reuse a type, such as 1 and 8 both giving SEPIA.
                        type = GPUImageFilterTools.FilterType.SEPIA;
                        break;
                    case 9:
                        type = GPUImageFilterTools.FilterType.COLOR_BALANCE;
                        break;
                    case 10:
                        type = GPUImageFilterTools.FilterType.HAZE;
                        break;
                    case 11:
                        type = GPUImageFilterTools.FilterType.DILATION;
                        break;
                    case 12:
                        type = GPUImageFilterTools.FilterType.GRAYSCALE;
                        break;
                    case 13:
                        type = GPUImageFilterTools.FilterType.POSTERIZE;
                        break;
                    case 14:
                        type = GPUImageFilterTools.FilterType.GAUSSIAN_BLUR;
                        break;
                    case 15:
                        type = GPUImageFilterTools.FilterType.SHARPEN;
                        break;
                    case 16:
                        type = GPUImageFilterTools.FilterType.DILATION;
                        break;
                    case 17:
                        type = GPUImageFilterTools.FilterType.VIGNETTE;
                        break;
                    case 18:
                        type = GPUImageFilterTools.FilterType.BOX_BLUR;
                        break;
                }
                if (type != null) {
                    switchFilterTo(GPUImageFilterTools.createFilterForType(ImageProcessActivity.this, type));
                    // requestRender runs even when switchFilterTo kept the old filter, so a
                    // repeated tap just redraws.
                    mGPUImageView.requestRender();
                } else {
                    switchFilterTo(new GPUImageFilter());
                    mGPUImageView.requestRender();
                }
            }
        });
    }

    void setImage() {
        // The caller passes a Uri under "uri" or a path under "filePath"; the Uri wins when both
        // are present.
        Uri uri = getIntent().getParcelableExtra("uri");
        String filePath = getIntent().getStringExtra("filePath");
        // 支持uri  支持filePath
        if (uri != null) {
            mGPUImageView.setImage(uri);
        } else {
            // With neither extra, filePath is null and the File constructor throws
            // NullPointerException, so one of the two extras is required.
            mGPUImageView.setImage(new File(filePath));
        }
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.tv_continue)
    void continuex() {
        // Uses the same folder name given to saveToPictures below; it serves only to build the
        // path handed to the next screen.
        final File file = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "MengKou");
        // A millisecond timestamp gives each save its own name unless two saves fall in the same
        // millisecond.
        final String fileName = System.currentTimeMillis() + ".jpg";
        mGPUImageView.saveToPictures("MengKou", fileName,
                new GPUImageView.OnPictureSavedListener() {

                    @Override
                    public void onPictureSaved(Uri uri) {

                        // Only a path-based source is deleted; a Uri source leaves the original in
                        // place. The result of delete is ignored.
                        String oldPath = getIntent().getStringExtra("filePath");
                        if (oldPath != null) {
                            File oldFile = new File(oldPath);
                            oldFile.delete();
                        }
                        Intent it;
                        // The static flags are checked in this order, so the reply screen wins
                        // when several are set; when none is set, the path goes to
                        // EditInformationActivity.
                        if (AddReply.sIsReply) {
                            it = new Intent(ImageProcessActivity.this, AddReply.class);
                        } else if (PostPostActivity.sIsPost) it = new Intent(ImageProcessActivity.this, PostPostActivity.class);
                        else if (ChatActivity.sIsChat) it = new Intent(ImageProcessActivity.this, ChatActivity.class);
                        else {
                            it = new Intent(ImageProcessActivity.this, EditInformationActivity.class);
                        }
                        it.putExtra("filePath", file + "/" + fileName);
                        // REORDER_TO_FRONT brings an existing instance of the target forward
                        // instead of stacking a new one; that instance then gets this intent
                        // through onNewIntent.
                        it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(it);
                        finish();
                    }
                });
    }

    private void switchFilterTo(final GPUImageFilter filter) {
        // A filter is installed only when none is set yet, or when the new one is non-null and of
        // a different class. If taps on positions 1 and then 8 produce filters of the same class,
        // the filter, adjuster and seek bar all stay as they were.
        if (mFilter == null
                || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
            mFilter = filter;
            mGPUImageView.setFilter(mFilter);
            mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);

            // The bar is made invisible rather than gone when the filter has nothing to adjust, so
            // the layout keeps its space; this id is the same view bound to mSeekBar.
            findViewById(R.id.seekBar).setVisibility(
                    mFilterAdjuster.canAdjust() ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
