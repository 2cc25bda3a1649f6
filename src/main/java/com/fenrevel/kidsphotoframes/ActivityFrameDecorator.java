package com.fenrevel.kidsphotoframes;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.fenrevel.kidsphotoframes.frames.ActivityFrames;

/**
 * Puts a photo into the frame chosen on the frame grid, passed in the "frameId" extra.
 */
public class ActivityFrameDecorator extends Activity {
    ImageView frameView;
    int selectedFrameRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_decorator);

        selectedFrameRes = getIntent().getIntExtra("frameId", ActivityFrames.selectedFrameRes);
        frameView = (ImageView) findViewById(R.id.imgFrame);
        frameView.setImageResource(selectedFrameRes);
    }
}
