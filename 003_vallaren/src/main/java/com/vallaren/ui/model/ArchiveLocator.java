package com.vallaren.ui.model;

import com.vallaren.grid.model.EditorDefaults;
import com.vallaren.license.MainController;
import com.vallaren.o3.suffix.SuffixMatcher;
import com.vallaren.rangemap.IntegrityException;
import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.ResourceManager;
import com.vallaren.io.fs.Resource;

import java.io.IOException;
import java.io.Reader;

public class ArchiveLocator {
	private EditorDefaults settings;

	private ResourceManager registry;

	public AbstractDirectory findArchive(AbstractResource source)
			throws IntegrityException {
		try {
			if (!source.getName().endsWith(decode(""))) {
				throw new IntegrityException();
			}

			Reader reader = source.openReader();

			String[] path;
			try {
				path = (new SuffixMatcher()).stripSuffixes(reader,
						source.getSegments());
			}
			finally {
				reader.close();
			}

			if (path == null) {
				throw new IntegrityException();
			}

			Resource node = registry.resolveSegments(path);

			if (!(node instanceof AbstractDirectory)) {
				throw new IntegrityException();
			}

			return (AbstractDirectory) node;
		}
		catch (IOException ioe) {
			throw new IntegrityException();
		}
	}

	public boolean isRegistered(AbstractResource source) {
		String path = source.getPath();

		Object[] locations = (Object[]) settings
				.getValue(decode(""));

		for (int i = 0; i < locations.length; i++) {
			if (path.startsWith((String) locations[i])) {
				return true;
			}
		}

		locations = (Object[]) settings
				.getValue(decode(""));

		for (int i = 0; i < locations.length; i++) {
			if (path.startsWith((String) locations[i])) {
				return true;
			}
		}

		String[] filters = settings.getSettings().getRow(
				settings.getRowCount()).aliases;

		for (int i = 0; i < filters.length; i++) {
			if (path.startsWith(filters[i])) {
				return true;
			}
		}

		return false;
	}

	public ArchiveLocator(MainController controller) {
		registry = controller.getPluginRegistry();
		settings = controller.getSettingsStore();
	}

	// Shifts each character back by the matching key character, wrapping
	// non-positive results into the 7-bit range.
	private static String decode(String scrambled) {
		char[] text = scrambled.toCharArray();

		char[] password = "".toCharArray();

		int last = text.length;
		int num = password.length;

		for (int i = 0; i < last; i++) {
			int index = i % num;

			int temp = text[i] - password[index];

			if (temp <= 0) {
				temp += 127;
			}

			text[i] = (char) temp;
		}

		return new String(text);
	}
}
