/*
 * Turns a Blockbench .bbmodel JSON resource into a vanilla LayerDefinition. load indexes the
 * file's groups and elements by uuid, then walks the outliner's top-level ids. addGroup recurses
 * through each group's children, making a part per group and passing element ids to addCube.
 * addCube makes each cube its own child part, so the cube keeps its own pivot and rotation.
 * Blockbench's upward y axis is flipped to the model's downward one throughout. Any failure, from
 * a missing resource to an absent field, surfaces as an IllegalStateException naming the path.
 */
package dev.milavia.pocketdungeons.compat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/** Builds vanilla EntityModel layers directly from Blockbench cuboid data. */
public final class BbModelLayerLoader {
    public static LayerDefinition load(Class<?> anchor, String resourcePath, int width, int height) {
        try (InputStream input = anchor.getResourceAsStream(resourcePath)) {
            // This exception is caught below and wrapped again, so callers see it as the cause.
            if (input == null) throw new IllegalStateException("Missing production model: " + resourcePath);
            JsonObject root = JsonParser.parseReader(new InputStreamReader(input, StandardCharsets.UTF_8)).getAsJsonObject();
            Map<String, JsonObject> groups = index(root.getAsJsonArray("groups"));
            Map<String, JsonObject> elements = index(root.getAsJsonArray("elements"));
            MeshDefinition mesh = new MeshDefinition();
            // Only outliner ids that match a group are built; loose top-level cubes are skipped.
            // Each group keeps its own name under one "rig" part at the model root.
            PartDefinition rig = mesh.getRoot().addOrReplaceChild("rig", CubeListBuilder.create(), PartPose.ZERO);
            for (JsonElement top : root.getAsJsonArray("outliner")) {
                JsonObject group = groups.get(top.getAsString());
                if (group != null) addGroup(rig, group.get("name").getAsString(), group, null, groups, elements);
            }
            return LayerDefinition.create(mesh, width, height);
        } catch (Exception ex) {
            throw new IllegalStateException("Could not load production model " + resourcePath, ex);
        }
    }

    /**
     * Keys each object by its uuid; a repeated uuid keeps the later object, and an object without
     * one fails the whole load.
     */
    private static Map<String, JsonObject> index(JsonArray array) {
        Map<String, JsonObject> out = new HashMap<>();
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            out.put(object.get("uuid").getAsString(), object);
        }
        return out;
    }

    private static void addGroup(PartDefinition parent, String name, JsonObject group, float[] parentOrigin,
            Map<String, JsonObject> groups, Map<String, JsonObject> elements) {
        float[] origin = vector(group.getAsJsonArray("origin"));
        // Top-level groups are placed relative to the model root; nested ones relative to their parent's pivot.
        float x = parentOrigin == null ? origin[0] : origin[0] - parentOrigin[0];
        // Top-level y is measured down from 24: origin y 10 gives 14. For a nested group, parent y
        // 10 and child y 16 give -6, since higher is negative.
        float y = parentOrigin == null ? 24F - origin[1] : parentOrigin[1] - origin[1];
        float z = parentOrigin == null ? origin[2] : origin[2] - parentOrigin[2];
        // Group names are not numbered, so sibling groups whose names sanitize alike collapse into
        // one part, with the later replacing the earlier.
        PartDefinition part = parent.addOrReplaceChild(safe(name),
                CubeListBuilder.create(),
                PartPose.offset(x, y, z));
        // Numbers the cubes within this group so that equal element names still get distinct part
        // names.
        int cube = 0;
        for (JsonElement childElement : group.getAsJsonArray("children")) {
            String childId = childElement.getAsString();
            JsonObject childGroup = groups.get(childId);
            if (childGroup != null) addGroup(part, childGroup.get("name").getAsString(), childGroup, origin, groups, elements);
            else {
                JsonObject element = elements.get(childId);
                if (element != null) addCube(part, element, origin, cube++);
            }
        }
    }

    private static void addCube(PartDefinition parent, JsonObject element, float[] groupOrigin, int index) {
        float[] from = vector(element.getAsJsonArray("from"));
        float[] to = vector(element.getAsJsonArray("to"));
        float[] origin = vector(element.getAsJsonArray("origin"));
        float[] rotation = vector(element.getAsJsonArray("rotation"));
        // Only the north face's first UV pair sets the texture offset for the whole box.
        JsonArray uv = element.getAsJsonObject("faces").getAsJsonObject("north").getAsJsonArray("uv");
        CubeListBuilder cube = CubeListBuilder.create()
                .texOffs(clamp(uv.get(0).getAsFloat()), clamp(uv.get(1).getAsFloat()))
                .addBox(from[0] - origin[0], origin[1] - to[1], from[2] - origin[2],
                        to[0] - from[0], to[1] - from[1], to[2] - from[2],
                        new CubeDeformation(element.has("inflate") ? element.get("inflate").getAsFloat() : 0F));
        parent.addOrReplaceChild("cube_" + index + "_" + safe(element.get("name").getAsString()), cube,
                PartPose.offsetAndRotation(origin[0] - groupOrigin[0], groupOrigin[1] - origin[1], origin[2] - groupOrigin[2],
                        radians(rotation[0]), radians(rotation[1]), radians(rotation[2])));
    }

    private static float[] vector(JsonArray array) {
        return new float[]{array.get(0).getAsFloat(), array.get(1).getAsFloat(), array.get(2).getAsFloat()};
    }

    /**
     * Rounds, then keeps the result within a 512-wide texture: 511.6 becomes 511 and -0.4 becomes
     * 0.
     */
    private static int clamp(float value) { return Math.max(0, Math.min(511, Math.round(value))); }
    private static float radians(float degrees) { return degrees * Mth.DEG_TO_RAD; }
    /**
     * Lowercases, then turns each run of other characters into one underscore: "Left Arm-2"
     * becomes "left_arm_2".
     */
    private static String safe(String value) { return value.toLowerCase().replaceAll("[^a-z0-9_]+", "_"); }

    private BbModelLayerLoader() {}
}
