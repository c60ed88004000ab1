/*
 * Rewrites AARs to androidx with Jetifier. It reads a colon-separated list of AAR paths from the
 * file named by args[0] and maps each AAR to a file with the same name under the directory
 * args[1]. One Processor then transforms all the mappings, and the output paths, joined by colons,
 * are written to args[2].
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Jetify <aars.txt (':'-separated AARs)> <out dir> <out list>: rewrites support-library AARs to androidx. */
public class Jetify {
    public static void main(String[] args) throws Exception {
        String list = new String(Files.readAllBytes(new File(args[0]).toPath())).trim();
        File out = new File(args[1]);
        out.mkdirs();
        Set<FileMapping> mappings = new LinkedHashSet<>();
        List<String> written = new ArrayList<>();
        for (String path : list.split(":")) {
            // Leading, trailing or doubled colons produce empty segments, which are skipped.
            if (path.isEmpty()) continue;
            File to = new File(out, new File(path).getName());
            mappings.add(new FileMapping(new File(path), to));
            written.add(to.getAbsolutePath());
        }
        Processor processor = Processor.Companion.createProcessor(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, "latest", null);
        processor.transform(mappings, true);
        // The output list keeps the input order and the ':' separator, so it can be read back the
        // same way.
        Files.write(new File(args[2]).toPath(), String.join(":", written).getBytes());
        System.out.println("jetify: " + written.size() + " AAR(s) rewritten to androidx in " + out);
    }
}
