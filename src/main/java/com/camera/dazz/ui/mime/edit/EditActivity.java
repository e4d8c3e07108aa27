/*
 * Cuts a time range out of an MP4 file and saves it as a new file. onCreate reads the source path
 * from the "intent_path" extra and wires the save button; a click runs build(), writes the
 * container it returns into the app's files folder and hands the new path back as the activity
 * result. Subclasses can replace build() to make another container from the same path and reuse
 * this save flow.
 */
package com.camera.dazz.ui.mime.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.camera.dazz.R;
import com.camera.dazz.databinding.ActivityEditBinding;
import com.camera.dazz.utils.VTBTimeUtils;
import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultFragmenterImpl;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;
import com.viterbi.common.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class EditActivity extends Activity {
    protected ActivityEditBinding binding;
    protected String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        binding = new ActivityEditBinding(getWindow().getDecorView());
        path = getIntent().getStringExtra("intent_path");
        binding.btnSave.setOnClickListener(v -> {
            File out = new File(getFilesDir(), VTBTimeUtils.currentDateParserLong() + ".mp4");
            try {
                Container container = build();
                // Null means build() refused the input and has already shown a toast; the screen
                // stays open and no result is set.
                if (container != null) {
                    try (FileOutputStream stream = new FileOutputStream(out)) {
                        container.writeContainer(stream.getChannel());
                    }
                    setResult(RESULT_OK, new Intent().putExtra("intent_path", out.getPath()).putExtra("result_data_type", 1));
                    finish();
                }
            } catch (IOException | RuntimeException e) {
                // Any read, parse or write error ends in a short failure toast and no result.
                ToastUtils.showShort("保存失败");
            }
        });
    }

    protected Container build() throws IOException {
        double start = 0;
        double end = 0;
        try {
            start = Double.parseDouble(binding.etStart.getText().toString());
            end = Double.parseDouble(binding.etEnd.getText().toString());
        } catch (NumberFormatException e) {
            // refused below
        }
        // Refuses an empty or backward range such as start 5 and end 5; a blank start leaves both
        // values at 0 and lands here too.
        if (end <= start) {
            ToastUtils.showShort("请输入正确的开始和结束时间");
            return null;
        }
        List<Track> tracks = MovieCreator.build(path).getTracks();
        for (Track track : tracks) {
            // A video track with a sync-sample table moves start back to the latest key frame at
            // or before it, so the cut begins on a frame that decodes on its own; every track,
            // audio included, then crops from that moved start.
            if ("vide".equals(track.getHandler()) && track.getSyncSamples() != null) {
                double[] times = sampleTimes(track);
                double syncStart = 0;
                for (long sample : track.getSyncSamples()) {
                    // Sync samples are numbered from 1, hence sample - 1; with times 0, 0.5, 1.0,
                    // 1.5 and sync samples 1 and 3, a start of 1.5 becomes 1.0.
                    syncStart = times[(int) sample - 1] <= start ? times[(int) sample - 1] : syncStart;
                }
                start = syncStart;
            }
        }
        Movie movie = new Movie();
        for (Track track : tracks) {
            double[] times = sampleTimes(track);
            // Keeps samples from the first one at or after start up to, but not including, the
            // first one at or after end; an end past the last sample keeps the rest of the track.
            movie.addTrack(new CroppedTrack(track, firstAt(times, start), firstAt(times, end)));
        }
        DefaultMp4Builder builder = new DefaultMp4Builder();
        // Gives the builder's fragmenter a one-second length for dividing each track's samples.
        builder.setFragmenter(new DefaultFragmenterImpl(1.0));
        return builder.build(movie);
    }

    /**
     * Start time in seconds of each sample, as a running sum of the earlier samples' durations
     * over the track's timescale: durations 500, 500, 500 at timescale 1000 give 0, 0.5, 1.0.
     */
    private static double[] sampleTimes(Track track) {
        long[] durations = track.getSampleDurations();
        double[] times = new double[durations.length];
        for (int i = 1; i < durations.length; i++) {
            times[i] = times[i - 1] + durations[i - 1] / (double) track.getTrackMetaData().getTimescale();
        }
        return times;
    }

    /**
     * Index of the first time not below the given one, or the array length if there is none; times
     * 0, 0.5, 1.0 and 0.7 give 2.
     */
    private static int firstAt(double[] times, double time) {
        int i = 0;
        while (i < times.length && times[i] < time) {
            i++;
        }
        return i;
    }
}
