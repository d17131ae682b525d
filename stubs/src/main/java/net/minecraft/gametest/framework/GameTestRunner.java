// Stand-in for Minecraft's game-test server: runs every @GameTest of the mods' @GameTestHolder classes.
package net.minecraft.gametest.framework;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.gametest.GameTestHolder;

public final class GameTestRunner {
    public record Result(int passed, int failed) {}

    public static Result runAll(MinecraftServer server) {
        int passed = 0;
        int failed = 0;
        for (Class<?> holder : ModLoader.modClasses()) {
            if (!holder.isAnnotationPresent(GameTestHolder.class)) continue;
            for (Method method : holder.getDeclaredMethods()) {
                if (!method.isAnnotationPresent(GameTest.class)) continue;
                GameTestHelper helper = new GameTestHelper(server.overworld());
                String name = holder.getAnnotation(GameTestHolder.class).value() + ":" + method.getName();
                try {
                    method.setAccessible(true);
                    // Calls the test once, synchronously, and it must flag success before it
                    // returns; the template and timeoutTicks are ignored, whereas Minecraft ticks
                    // the test until it succeeds or times out.
                    method.invoke(null, helper);
                    if (!helper.hasSucceeded()) throw new IllegalStateException("did not succeed");
                    System.out.println("PASS " + name);
                    passed++;
                } catch (InvocationTargetException | IllegalAccessException | IllegalStateException exception) {
                    Throwable cause = exception instanceof InvocationTargetException target ? target.getCause() : exception;
                    System.out.println("FAIL " + name + ": " + cause);
                    failed++;
                }
            }
        }
        System.out.println("Game tests: " + passed + " passed, " + failed + " failed");
        return new Result(passed, failed);
    }

    public static void main(String[] args) {
        Result result = runAll(new MinecraftServer());
        if (result.failed() > 0 || result.passed() == 0) System.exit(1);
    }

    private GameTestRunner() {}
}
