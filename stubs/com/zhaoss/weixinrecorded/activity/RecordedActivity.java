// Stand-in for the camera recorder, a device: it returns a copy of "ppath", else an empty recording.
package com.zhaoss.weixinrecorded.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class RecordedActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String from = getIntent().getStringExtra("ppath");
        File out = new File(getFilesDir(), System.currentTimeMillis() + ".mp4");
        try {
            Files.write(out.toPath(), from == null ? new byte[0] : Files.readAllBytes(Paths.get(from)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        setResult(RESULT_OK, new Intent().putExtra("intent_path", out.getPath()).putExtra("result_data_type", 1));
        finish();
    }
}
