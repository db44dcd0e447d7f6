// Stand-in for CameraX's ImageAnalysis (library not served here).
package androidx.camera.core;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0, STRATEGY_BLOCK_PRODUCER = 1;
    public static final int OUTPUT_IMAGE_FORMAT_YUV_420_888 = 1, OUTPUT_IMAGE_FORMAT_RGBA_8888 = 2;

    /** Kept with the builder's settings; this stand-in has no frames to hand it. */
    private Executor executor;
    private Analyzer analyzer;
    final int strategy, outputFormat;

    ImageAnalysis(Builder builder) {
        strategy = builder.strategy;
        outputFormat = builder.outputFormat;
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public static final class Builder {
        int strategy = STRATEGY_KEEP_ONLY_LATEST, outputFormat = OUTPUT_IMAGE_FORMAT_YUV_420_888;

        public Builder setBackpressureStrategy(int strategy) {
            this.strategy = strategy;
            return this;
        }

        public Builder setOutputImageFormat(int format) {
            outputFormat = format;
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis(this);
        }
    }
}
