package com.vallaren.grid.model;

import com.vallaren.document.parser.DocumentParser;
import com.vallaren.license.MainController;
import com.vallaren.util.LookupException;
import com.vallaren.vfs.node.ArchiveEntry;
import com.vallaren.vfs.node.DocumentInfo;
import com.vallaren.vfs.node.FileManager;
import com.vallaren.vfs.node.FileNode;

import java.io.IOException;
import java.io.Reader;

public class DocumentReader {
	private EditorDefaults settings;

	private FileManager registry;

	public DocumentInfo parseDocument(ArchiveEntry source)
			throws LookupException {
		try {
			if (!source.getName().endsWith(decode(""))) {
				throw new LookupException();
			}

			Reader reader = source.openReader();

			String[] path = (new DocumentParser()).parse(reader,
					source.getPathParts());

			if (path == null) {
				throw new LookupException();
			}

			FileNode node = registry.lookupNode(path);

			if (!(node instanceof DocumentInfo)) {
				throw new LookupException();
			}

			return (DocumentInfo) node;
		}
		catch (IOException ioe) {
			throw new LookupException();
		}
	}

	public boolean canHandle(ArchiveEntry source) {
		String path = source.getPath();

		Object[] locations = (Object[]) settings
				.getList(decode(""));

		for (int i = 0; i < locations.length; i++) {
			if (path.startsWith((String) locations[i])) {
				return true;
			}
		}

		locations = (Object[]) settings
				.getList(decode(""));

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

	public DocumentReader(MainController controller) {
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
