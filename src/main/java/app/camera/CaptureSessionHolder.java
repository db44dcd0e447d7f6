/*
 * Wraps a capture session implementation behind SessionOperations and builds it. SessionBuilder
 * collects the executors, a handler, a repository and a set of disabled feature names, and build
 * picks BaseCaptureSession when that set is empty and QuirkCaptureSession otherwise. The holder
 * only forwards stop to the chosen implementation.
 */
package app.camera;

import android.hardware.camera2.CameraDevice;
import android.os.Handler;
import android.view.Surface;

import cameracore.ManagedSurface;
import com.google.common.util.concurrent.ListenableFuture;
import cameracore.SessionConfig;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class CaptureSessionHolder {
    /**
     * Set once at construction; the holder never replaces it.
     */
    public final SessionOperations implementation;

    public CaptureSessionHolder(SessionOperations sessionOperations) {
        implementation = sessionOperations;
    }

    /** Stops the wrapped session implementation. */
    public boolean stopSession() {
        return implementation.stop();
    }

    /** Builder to create capture session instance depending on configuration */
    public static class SessionBuilder {
        public final Executor executor;
        public final ScheduledExecutorService scheduledExecutorService;
        public final Handler scheduleHandler;
        public final SessionRepository sessionRepository;
        /**
         * Names of features the quirk session turns off; filled only in the constructor.
         */
        public final Set<String> disabledFeatures = new HashSet<>();

        public SessionBuilder(
                Executor executor,
                ScheduledExecutorService scheduledExecutorService,
                Handler scheduleHandler,
                SessionRepository sessionRepository,
                int quirkId) {
            this.executor = executor;
            this.scheduledExecutorService = scheduledExecutorService;
            this.scheduleHandler = scheduleHandler;
            this.sessionRepository = sessionRepository;
            // quirkId 2 adds both feature names; any other value leaves the set empty, which makes
            // build return the base session.
            if (quirkId == 2) {
                disabledFeatures.add("deferrableSurface_close");
            }
            if (quirkId == 2) {
                disabledFeatures.add("wait_for_request");
            }
        }

        /** Creates the wrapped capture session instance. */
        public CaptureSessionHolder build() {
            // Every QuirkCaptureSession this builder creates receives the same set instance.
            if (disabledFeatures.isEmpty()) {
                return new CaptureSessionHolder(
                        new BaseCaptureSession(
                                sessionRepository, executor, scheduledExecutorService, scheduleHandler));
            }
            return new CaptureSessionHolder(
                    new QuirkCaptureSession(
                            disabledFeatures,
                            sessionRepository,
                            executor,
                            scheduledExecutorService,
                            scheduleHandler));
        }
    }

    /** Operations that the wrapped capture session would do. */
    public interface SessionOperations {

        /** Stops the session. */
        boolean stop();

        /** Configure surfaces. */
        ListenableFuture<List<Surface>> configureSurfaces(
                List<ManagedSurface> surfaces, long timeout);

        /** Opens a session on the camera device. */
        ListenableFuture<Void> openCamera(
                CameraDevice cameraDevice,
                SessionConfig sessionConfig);
    }
}
