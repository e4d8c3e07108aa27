// Stand-in for the camera recorder library (a device, not rebuilt): 完成 saves a copy of "ppath" when given, else an empty recording, as no camera exists here.
package com.zhaoss.weixinrecorded.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class RecordedActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> finishRecording());
        setContentView(done);
    }

    private void finishRecording() {
        String from = getIntent().getStringExtra("ppath");
        File out = new File(getFilesDir(), "record_" + System.currentTimeMillis() + ".mp4");
        try {
            if (from == null) {
                out.createNewFile();
            } else {
                Files.copy(Paths.get(from), out.toPath());
            }
        } catch (IOException e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("intent_path", out.getPath()).putExtra("result_data_type", 1));
        finish();
    }
}
