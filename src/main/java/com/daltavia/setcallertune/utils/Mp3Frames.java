package com.daltavia.setcallertune.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The MPEG audio layer III frames of an MP3, read from their headers after any ID3v2 tag.
 */
public class Mp3Frames {

    private static final int[] BITRATES_MPEG1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] BITRATES_MPEG2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    private static final int[] SAMPLE_RATES_MPEG1 = {44100, 48000, 32000};

    private final byte[] mBytes;
    // Each frame's start, then the end of the last frame.
    private final ArrayList<Integer> mOffsets = new ArrayList<>();
    // The time at which each frame starts, then the whole length, in ms.
    private final ArrayList<Long> mTimes = new ArrayList<>();

    public Mp3Frames(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        mBytes = out.toByteArray();

        int pos = 0;
        if (mBytes.length >= 10 && mBytes[0] == 'I' && mBytes[1] == 'D' && mBytes[2] == '3') {
            // The ID3v2 size is syncsafe, 7 bits a byte, and leaves out the 10-byte header. Size
            // bytes 0 0 2 1 give 257, so frames start at 267.
            pos = 10 + ((mBytes[6] & 0x7f) << 21 | (mBytes[7] & 0x7f) << 14
                    | (mBytes[8] & 0x7f) << 7 | (mBytes[9] & 0x7f));
        }
        double millis = 0;
        while (pos + 4 <= mBytes.length) {
            int b1 = mBytes[pos + 1] & 0xff, b2 = mBytes[pos + 2] & 0xff;
            int version = (b1 >> 3) & 3, bitrateIndex = b2 >> 4, rateIndex = (b2 >> 2) & 3;
            // The scan stops at the first bytes that aren't a Layer III header, such as a trailing
            // tag, and never searches further.
            if ((mBytes[pos] & 0xff) != 0xff || (b1 & 0xe0) != 0xe0 || version == 1
                    || ((b1 >> 1) & 3) != 1 || bitrateIndex == 0 || bitrateIndex == 15
                    || rateIndex == 3) {
                break;
            }
            // version 3 is MPEG 1, 2 is MPEG 2 and 0 is MPEG 2.5, at a half and a quarter of the rates.
            boolean mpeg1 = version == 3;
            int sampleRate = SAMPLE_RATES_MPEG1[rateIndex] >> (mpeg1 ? 0 : version == 2 ? 1 : 2);
            int bitrate = (mpeg1 ? BITRATES_MPEG1 : BITRATES_MPEG2)[bitrateIndex] * 1000;
            // The padding bit adds one byte. At 128 kbps and 44100 Hz, 144 * 128000 / 44100 is
            // 417, or 418 when padded.
            int length = (mpeg1 ? 144 : 72) * bitrate / sampleRate + ((b2 >> 1) & 1);
            if (pos + length > mBytes.length) {
                break;
            }
            mOffsets.add(pos);
            mTimes.add(Math.round(millis));
            // Times are summed as a double and rounded per frame, so they don't drift; an MPEG 1
            // frame at 44100 Hz lasts 26.12 ms.
            millis += (mpeg1 ? 1152 : 576) * 1000.0 / sampleRate;
            pos += length;
        }
        if (mOffsets.isEmpty()) {
            throw new IOException("No MP3 frames found");
        }
        mOffsets.add(pos);
        mTimes.add(Math.round(millis));
    }

    public long getDurationMs() {
        return mTimes.get(mTimes.size() - 1);
    }

    /**
     * The whole frames that start from fromMs on and before toMs.
     */
    public byte[] cut(long fromMs, long toMs) {
        return Arrays.copyOfRange(mBytes, mOffsets.get(frameAt(fromMs)), mOffsets.get(frameAt(toMs)));
    }

    /**
     * Returns the first frame starting at or after millis, or the end entry when none does. With
     * 26.12 ms frames, 30 ms maps to the frame starting at 52.
     */
    private int frameAt(long millis) {
        int i = 0;
        while (i < mTimes.size() - 1 && mTimes.get(i) < millis) {
            i++;
        }
        return i;
    }
}
