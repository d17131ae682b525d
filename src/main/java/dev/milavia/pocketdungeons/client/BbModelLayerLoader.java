/*
 * Builds a LayerDefinition from a JSON model on the classpath. load indexes the "groups" and
 * "elements" arrays by uuid and walks the top-level "outliner" uuids. addGroup then recurses
 * through each group's "children", adding a part per group and, through addCube, a part per cube.
 * Each part is placed relative to its parent's origin with the y axis flipped.
 */
package dev.milavia.pocketdungeons.client;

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

final class BbModelLayerLoader {
    /**
     * Every failure (a missing resource, bad JSON or a missing field) ends as one
     * IllegalStateException naming the resource, with the first error as its cause. The
     * missing-resource exception thrown inside is caught and wrapped too.
     */
    static LayerDefinition load(final String classpathResource, final int textureWidth, final int textureHeight) {
        try (InputStream stream = BbModelLayerLoader.class.getResourceAsStream(classpathResource)) {
            if (stream == null) throw new IllegalStateException("Missing production model: " + classpathResource);
            final JsonObject json = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
            final Map<String, JsonObject> groups = index(json.getAsJsonArray("groups"));
            final Map<String, JsonObject> cubes = index(json.getAsJsonArray("elements"));
            final MeshDefinition mesh = new MeshDefinition();
            final PartDefinition root = mesh.m_171576_();
            // Entries are read with getAsString, so they must be uuid strings; a nested object
            // there makes the whole load fail.
            final JsonArray outliner = json.getAsJsonArray("outliner");
            // Outliner entries that name no group, such as top-level cubes, are skipped. Every
            // top-level group is added under its own name to one part named "rig".
            final PartDefinition rig = root.m_171599_("rig", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
            for (final JsonElement entry : outliner) {
                final JsonObject group = groups.get(entry.getAsString());
                if (group != null) addGroup(rig, group.get("name").getAsString(), group, null, groups, cubes);
            }
            return LayerDefinition.m_171565_(mesh, textureWidth, textureHeight);
        } catch (final Exception exception) {
            throw new IllegalStateException("Could not load production model " + classpathResource, exception);
        }
    }

    /**
     * A later element with the same uuid replaces an earlier one, and an element without "uuid"
     * fails the load.
     */
    private static Map<String, JsonObject> index(final JsonArray array) {
        final Map<String, JsonObject> result = new HashMap<>();
        for (final JsonElement element : array) {
            final JsonObject value = element.getAsJsonObject();
            result.put(value.get("uuid").getAsString(), value);
        }
        return result;
    }

    private static void addGroup(
            final PartDefinition parent,
            final String name,
            final JsonObject group,
            final float[] parentOrigin,
            final Map<String, JsonObject> groups,
            final Map<String, JsonObject> cubes
    ) {
        final float[] origin = vec(group.getAsJsonArray("origin"));
        // A null parentOrigin marks a top-level group: x and z stay as they are and y becomes 24
        // minus origin y. Nested groups are offset from the parent origin with y negated. Example:
        // top-level origin (0, 12, 0) gives (0, 12, 0), and a child at (2, 20, -1) under it gives
        // (2, -8, -1).
        final float dx = parentOrigin == null ? origin[0] : origin[0] - parentOrigin[0];
        final float dy = parentOrigin == null ? 24.0F - origin[1] : parentOrigin[1] - origin[1];
        final float dz = parentOrigin == null ? origin[2] : origin[2] - parentOrigin[2];
        final PartDefinition part = parent.m_171599_(safe(name), CubeListBuilder.m_171558_(), PartPose.m_171419_(dx, dy, dz));
        // Counts cubes only, so the numeric prefixes of cube names in one group run 0, 1, 2 and
        // stay distinct even when two cubes share a name.
        int cubeIndex = 0;
        for (final JsonElement child : group.getAsJsonArray("children")) {
            final String uuid = child.getAsString();
            // A uuid is tried as a group first, then as a cube, and one found in neither map is
            // skipped. Children get this group's absolute origin and compute their own offsets
            // from it.
            final JsonObject childGroup = groups.get(uuid);
            if (childGroup != null) {
                addGroup(part, childGroup.get("name").getAsString(), childGroup, origin, groups, cubes);
                continue;
            }
            final JsonObject cube = cubes.get(uuid);
            if (cube != null) addCube(part, cube, origin, cubeIndex++);
        }
    }

    private static void addCube(final PartDefinition parent, final JsonObject cube, final float[] groupOrigin, final int index) {
        final float[] from = vec(cube.getAsJsonArray("from"));
        final float[] to = vec(cube.getAsJsonArray("to"));
        final float[] origin = vec(cube.getAsJsonArray("origin"));
        final float[] rotation = vec(cube.getAsJsonArray("rotation"));
        // Only the north face's uv is read. Its first two values, rounded and clamped to 0..511,
        // give the texture offset; for example [12.6, -1, ...] gives 13, 0.
        final JsonArray uv = cube.getAsJsonObject("faces").getAsJsonObject("north").getAsJsonArray("uv");
        final int u = Math.max(0, Math.min(511, Math.round(uv.get(0).getAsFloat())));
        final int v = Math.max(0, Math.min(511, Math.round(uv.get(1).getAsFloat())));
        // Only "inflate" has a default; the arrays read above must be present.
        final float inflate = cube.has("inflate") ? cube.get("inflate").getAsFloat() : 0.0F;
        // The box corner is measured from the cube origin, with y taken from "to" and negated, and
        // the size is to minus from. Example: from (-2, 0, -2), to (2, 6, 2) and origin (0, 0, 0)
        // give corner (-2, -6, -2) and size (4, 6, 4).
        final CubeListBuilder builder = CubeListBuilder.m_171558_()
                .m_171514_(u, v)
                .m_171488_(
                        from[0] - origin[0], origin[1] - to[1], from[2] - origin[2],
                        to[0] - from[0], to[1] - from[1], to[2] - from[2],
                        new CubeDeformation(inflate)
                );
        // The pose places the cube origin relative to the group origin, with y negated as in
        // addGroup, and turns the degree rotation into radians.
        parent.m_171599_(
                "cube_" + index + "_" + safe(cube.get("name").getAsString()),
                builder,
                PartPose.m_171423_(
                        origin[0] - groupOrigin[0],
                        groupOrigin[1] - origin[1],
                        origin[2] - groupOrigin[2],
                        radians(rotation[0]), radians(rotation[1]), radians(rotation[2])
                )
        );
    }

    private static float[] vec(final JsonArray value) {
        return new float[]{value.get(0).getAsFloat(), value.get(1).getAsFloat(), value.get(2).getAsFloat()};
    }

    private static float radians(final float degrees) {
        return degrees * (float) (Math.PI / 180.0);
    }

    /**
     * After lowercasing, collapses each run of characters outside a-z, 0-9 and underscore into one
     * underscore: "Jaw (Upper)" becomes "jaw_upper_".
     */
    private static String safe(final String value) {
        return value.toLowerCase().replaceAll("[^a-z0-9_]+", "_");
    }

    private BbModelLayerLoader() {
    }
}
