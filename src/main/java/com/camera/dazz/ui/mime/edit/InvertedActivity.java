/*
 * Turns a video by 180 degrees without re-encoding: the time fields are hidden, and build()
 * returns the whole source file with each video track's header matrix negated, which the inherited
 * save flow then writes out. Audio tracks and all sample data stay as they are.
 */
package com.camera.dazz.ui.mime.edit;

import android.os.Bundle;
import android.view.View;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.Container;
import com.coremedia.iso.boxes.TrackBox;
import com.coremedia.iso.boxes.TrackHeaderBox;
import com.googlecode.mp4parser.util.Matrix;

import java.io.IOException;
import java.nio.ByteBuffer;

public class InvertedActivity extends EditActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.etStart.setVisibility(View.GONE);
        binding.etEnd.setVisibility(View.GONE);
    }

    @Override
    protected Container build() throws IOException {
        IsoFile isoFile = new IsoFile(path);
        for (TrackBox trackBox : isoFile.getMovieBox().getBoxes(TrackBox.class)) {
            if ("vide".equals(trackBox.getMediaBox().getHandlerBox().getHandlerType())) {
                TrackHeaderBox header = trackBox.getTrackHeaderBox();
                // the file holds a, b, u, c, d, v, tx, ty, w
                ByteBuffer matrix = ByteBuffer.allocate(36);
                header.getMatrix().getContent(matrix);
                // Negating a, b, c, d and tx, ty turns the identity matrix into a 180-degree
                // rotation and leaves u, v and w alone.
                for (int i : new int[]{0, 1, 3, 4, 6, 7}) {
                    matrix.putInt(i * 4, -matrix.getInt(i * 4));
                }
                // getContent left the position at the end of the 36 bytes; fromByteBuffer has to
                // read from the start.
                matrix.rewind();
                header.setMatrix(Matrix.fromByteBuffer(matrix));
            }
        }
        return isoFile;
    }
}
