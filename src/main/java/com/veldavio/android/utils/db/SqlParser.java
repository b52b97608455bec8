/*
 * A single pass over the UTF-8 reader with two flags, open quote and line comment, feeds a buffer
 * that addStatement flushes and clears, keeping the statements in file order.
 */
package com.veldavio.android.utils.db;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SqlParser {

	/**
	 * Splits an SQL asset into its statements at each ';' outside quotes, dropping "--" comments
	 * and blank statements.
	 */
	@NotNull
	public static List<String> parseSqlFile(String sqlFile, @NotNull AssetManager assets) throws IOException {
		List<String> statements = new ArrayList<>();
		StringBuilder sql = new StringBuilder();
		try (InputStream is = assets.open(sqlFile); Reader reader = new InputStreamReader(is, "UTF-8")) {
			// The open quote character, or 0 outside quotes. A doubled quote as in 'it''s' closes
			// and reopens at once, so its text stays inside.
			char quote = 0;
			boolean comment = false;
			int c;
			while ((c = reader.read()) != -1) {
				char ch = (char) c;
				if (comment) {
					// The comment runs up to and including the newline, which is not kept.
					comment = ch != '\n';
					continue;
				}
				if (quote != 0) {
					if (ch == quote) quote = 0;
				} else if (ch == '\'' || ch == '"') {
					quote = ch;
				} else if (ch == '-' && sql.length() > 0 && sql.charAt(sql.length() - 1) == '-') {
					// The first '-' was already appended, so it is taken back out.
					sql.setLength(sql.length() - 1);
					comment = true;
					continue;
				} else if (ch == ';') {
					addStatement(statements, sql);
					continue;
				}
				sql.append(ch);
			}
		}
		// Flushes a final statement that has no closing ';'.
		addStatement(statements, sql);
		return statements;
	}

	private static void addStatement(List<String> statements, StringBuilder sql) {
		String statement = sql.toString().trim();
		if (!statement.isEmpty()) {
			statements.add(statement);
		}
		sql.setLength(0);
	}
}
