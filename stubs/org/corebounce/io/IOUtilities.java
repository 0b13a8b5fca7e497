/* Stand-in for the host framework's file helpers. */
package org.corebounce.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

public class IOUtilities {

	/** Copies the content of the source folder into the destination. */
	public static void copy(File source, File dest) throws IOException {
		try (Stream<Path> paths = Files.walk(source.toPath())) {
			for (Path path : (Iterable<Path>) paths::iterator) {
				Path target = dest.toPath().resolve(source.toPath().relativize(path));
				if (Files.isDirectory(path)) {
					Files.createDirectories(target);
				} else {
					Files.copy(path, target);
				}
			}
		}
	}
}
