/*
 * Loads a bone hierarchy and keyframed clips from a bundled JSON resource and turns them into
 * per-bone transforms. Gson fills the public fields once, into INSTANCE, when the class
 * initialises. sample clamps or wraps the time and asks channel for each bone's position, rotation
 * and scale. It then folds each bone into its parent's already computed transform, so a parent
 * must be listed before its children. channel interpolates a time-sorted key list by step, bezier,
 * Catmull-Rom or linear rules.
 */
package dev.alvar.handhelp.animation;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/** Bones and animation clips loaded from the bundled JSON resource. */
public final class AnimationLibrary {
    /**
     * If the resource is missing or malformed, load throws during class initialisation, which
     * surfaces as an ExceptionInInitializerError.
     */
    public static final AnimationLibrary INSTANCE = load();

    public List<Bone> bones;
    public Map<String, Clip> clips;

    /**
     * A missing resource makes requireNonNull throw, and the catch wraps that like any parse
     * error. Both streams close through try-with-resources.
     */
    private static AnimationLibrary load() {
        try (InputStream input = Objects.requireNonNull(
                AnimationLibrary.class.getResourceAsStream("/assets/handhelp/animations/handhelp.json"));
             InputStreamReader reader = new InputStreamReader(input, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, AnimationLibrary.class);
        } catch (Exception exception) {
            throw new IllegalStateException("Cannot load handhelp animation", exception);
        }
    }

    /** Returns per-bone transforms in Minecraft's model space. */
    public Map<String, Transform> sample(String name, float seconds) {
        // An unknown name leaves clip null, and the next line throws NullPointerException.
        Clip clip = clips.get(name);
        // Looping clips wrap, so length 2 and seconds 5.5 give 1.5. Other clips clamp to
        // 0..length. Negative input becomes 0 in both cases.
        float time = clip.loop
                ? Math.max(0, seconds) % clip.length
                : Math.max(0, Math.min(seconds, clip.length));
        Map<String, Transform> output = new LinkedHashMap<>();
        // byName is filled as the loop goes, so a parent is found only if it appears earlier in
        // the list. A bone whose parent comes later or is unknown is treated as a root.
        Map<String, Bone> byName = new LinkedHashMap<>();
        for (Bone bone : bones) {
            byName.put(bone.name, bone);
            // Missing tracks fall back to 0 for position and rotation and to 1 for scale.
            Map<String, List<Frame>> track = clip.tracks.getOrDefault(bone.name, Map.of());
            float[] position = channel(track.get("position"), time, 0, clip.loop);
            float[] rotation = channel(track.get("rotation"), time, 0, clip.loop);
            float[] scale = channel(track.get("scale"), time, 1, clip.loop);
            Bone parent = byName.get(bone.parent);
            // A root flips x and measures y down from 24. A child uses its origin relative to its
            // parent's, with x and y negated. Root origin (0,24,0) gives (0,0,0), and a child at
            // (2,20,1) under it gives (-2,4,1).
            Vector3f localOrigin = parent == null
                    ? new Vector3f(-bone.origin[0] - position[0], 24 - bone.origin[1] - position[1],
                    bone.origin[2] + position[2])
                    : new Vector3f(-(bone.origin[0] - parent.origin[0]) - position[0],
                    -(bone.origin[1] - parent.origin[1]) - position[1],
                    bone.origin[2] - parent.origin[2] + position[2]);
            // degrees holds radians per degree. The x and y angles are negated to match the
            // flipped axes.
            float degrees = 0.017453292F;
            Quaternionf animatedRotation = new Quaternionf().rotationZYX(
                    (bone.rotation[2] + rotation[2]) * degrees,
                    -(bone.rotation[1] + rotation[1]) * degrees,
                    -(bone.rotation[0] + rotation[0]) * degrees);
            Vector3f animatedScale = new Vector3f(scale[0], scale[1], scale[2]);
            // The parent was output earlier in the loop. The child's offset is scaled, rotated and
            // moved into the parent's space, the rotation composes parent first, and the scales
            // multiply per axis.
            if (parent != null) {
                Transform parentTransform = output.get(parent.name);
                localOrigin.mul(parentTransform.scale)
                        .rotate(parentTransform.rotation).add(parentTransform.position);
                animatedRotation = new Quaternionf(parentTransform.rotation).mul(animatedRotation);
                animatedScale.mul(parentTransform.scale);
            }
            output.put(bone.name, new Transform(localOrigin, animatedRotation, animatedScale));
        }
        return output;
    }

    public static float[] channel(List<Frame> frames, float time, float fallback) {
        return channel(frames, time, fallback, false);
    }

    /**
     * Frames must be sorted by time and hold three values each. Outside the key range the end
     * value is cloned, so callers cannot alter stored frames.
     */
    public static float[] channel(List<Frame> frames, float time, float fallback, boolean loop) {
        if (frames == null || frames.isEmpty())
            return new float[]{fallback, fallback, fallback};
        if (time <= frames.get(0).time) return frames.get(0).value.clone();
        int last = frames.size() - 1;
        if (time >= frames.get(last).time) return frames.get(last).value.clone();
        // The scan stops at the first segment whose end time is not below time, which leaves
        // progress strictly between 0 and 1.
        int index = 0;
        while (index < last - 1 && frames.get(index + 1).time < time) index++;
        Frame left = frames.get(index), next = frames.get(index + 1);
        float progress = (time - left.time) / (next.time - left.time);
        float[] value = new float[3];
        for (int axis = 0; axis < 3; axis++) {
            // A step key on the left wins. Otherwise bezier or catmullrom on either key selects
            // that curve, and anything else is linear.
            if ("step".equals(left.interpolation)) {
                value[axis] = left.value[axis];
            } else if ("bezier".equals(left.interpolation)
                    || "bezier".equals(next.interpolation)) {
                // Time handles default to 0.1 after left and 0.1 before next. They are clamped
                // inside the segment so the curve's time stays within it.
                float controlOne = left.time + handle(left.bezier_right_time, axis, 0.1F);
                float controlTwo = next.time + handle(next.bezier_left_time, axis, -0.1F);
                controlOne = Math.max(left.time, Math.min(next.time, controlOne));
                controlTwo = Math.max(left.time, Math.min(next.time, controlTwo));
                // Bisect for the curve parameter whose time matches the requested time.
                float low = 0, high = 1;
                // 22 halvings narrow the parameter to about 2.4e-7.
                for (int sample = 0; sample < 22; sample++) {
                    float guess = (low + high) / 2;
                    if (bezier(left.time, controlOne, controlTwo, next.time, guess) < time) {
                        low = guess;
                    } else {
                        high = guess;
                    }
                }
                float weight = (low + high) / 2;
                // Value handles are offsets from each key. With the default 0, the curve is flat
                // at both keys.
                value[axis] = bezier(left.value[axis],
                        left.value[axis] + handle(left.bezier_right_value, axis, 0),
                        next.value[axis] + handle(next.bezier_left_value, axis, 0),
                        next.value[axis], weight);
            } else if ("catmullrom".equals(left.interpolation)
                    || "catmullrom".equals(next.interpolation)) {
                // Outer neighbours wrap to last - 1 and 1 only when looping with at least 3
                // frames. Otherwise they clamp, so an end key acts as its own neighbour.
                int previous = index - 1;
                int following = index + 2;
                if (loop && frames.size() >= 3) {
                    if (previous < 0) previous = last - 1;
                    if (following > last) following = 1;
                }
                float p0 = frames.get(Math.max(0, previous)).value[axis];
                float p1 = left.value[axis];
                float p2 = next.value[axis];
                float p3 = frames.get(Math.min(last, following)).value[axis];
                // Catmull-Rom with factor 0.5: progress 0 yields p1 and progress 1 yields p2.
                value[axis] = 0.5F * ((2 * p1) + (-p0 + p2) * progress
                        + (2 * p0 - 5 * p1 + 4 * p2 - p3) * progress * progress
                        + (-p0 + 3 * p1 - 3 * p2 + p3) * progress * progress * progress);
            } else {
                // For example, progress 0.25 between 0 and 8 gives 2.
                value[axis] = left.value[axis]
                        + (next.value[axis] - left.value[axis]) * progress;
            }
        }
        return value;
    }

    /**
     * A null array means the key has no handle, so the default is used.
     */
    private static float handle(float[] values, int axis, float fallback) {
        return values == null ? fallback : values[axis];
    }

    private static float bezier(float start, float outTangent, float inTangent,
                                float end, float progress) {
        float inverse = 1 - progress;
        return inverse * inverse * inverse * start
                + 3 * inverse * inverse * progress * outTangent
                + 3 * inverse * progress * progress * inTangent
                + progress * progress * progress * end;
    }

    /**
     * Transforms are in model space and already composed with every ancestor.
     */
    public record Transform(Vector3f position, Quaternionf rotation, Vector3f scale) {}

    /**
     * length is in the same seconds as sample's argument. tracks maps a bone name, then position,
     * rotation or scale, to keys.
     */
    public static final class Clip {
        public float length;
        public boolean loop;
        public Map<String, Map<String, List<Frame>>> tracks;
    }

    /**
     * Field names match the JSON keys, and each handle array has one entry per axis.
     */
    public static final class Frame {
        public float time;
        public float[] value;
        public String interpolation;
        public float[] bezier_left_time;
        public float[] bezier_left_value;
        public float[] bezier_right_time;
        public float[] bezier_right_value;
    }

    /**
     * origin and rotation have three entries each. rotation is in degrees until sample converts
     * it.
     */
    public static final class Bone {
        public String name;
        public String parent;
        public float[] origin;
        public float[] rotation;
    }
}
