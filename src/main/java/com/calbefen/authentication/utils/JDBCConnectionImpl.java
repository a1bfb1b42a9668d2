/*
 * Base class for the DAOs: each call opens a fresh JDBC connection, and query rows are mapped by
 * reflection onto the type a subclass fixes as T. getAll runs a query without parameters and hands
 * the open result set to tableToList. tableToList resolves each column to a field once, through
 * toFieldName and findField, and then fills one new bean per row.
 */
package com.calbefen.authentication.utils;

import com.calbefen.utility.LoadConstantProterties2;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * JDBC base of the DAOs: connections from the jdbcUrl, jdbcUser and jdbcPassword settings, and
 * result rows turned into T, the type argument of the subclass.
 */
public class JDBCConnectionImpl<T> {

	/**
	 * Reads the three settings from the file on every call and opens a new connection each time;
	 * nothing is pooled or reused.
	 */
	public Connection getConn() throws SQLException {
		return DriverManager.getConnection(LoadConstantProterties2.getValueByDefaultPro("jdbcUrl"),
				LoadConstantProterties2.getValueByDefaultPro("jdbcUser"),
				LoadConstantProterties2.getValueByDefaultPro("jdbcPassword"));
	}

	/**
	 * Each null argument is skipped, so a caller can pass whatever it managed to open before a
	 * failure.
	 */
	public void close(ResultSet rs, PreparedStatement ps, Connection conn) {
		try {
			if (rs != null) {
				rs.close();
			}
			if (ps != null) {
				ps.close();
			}
			if (conn != null) {
				conn.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Binds no parameters, so sql must be complete. Unlike getPermissionStr, failures propagate to
	 * the caller. The rows are mapped before finally closes the result set they come from.
	 */
	public List<T> getAll(String sql) throws SQLException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = getConn();
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			return tableToList(rs);
		} finally {
			close(rs, ps, conn);
		}
	}

	/**
	 * One T a row; each field is filled from the column whose label is its snake_case name
	 * (sys_type_name to sysTypeName), and columns without such a field are skipped.
	 */
	@SuppressWarnings("unchecked")
	public List<T> tableToList(ResultSet rs) throws SQLException {
		// The element type comes from the subclass's declared superclass, e.g. GetPermissionStr
		// extends JDBCConnectionImpl<Permission> gives Permission. An instance created directly
		// from this class has Object as its superclass, so this cast would throw.
		Class<T> clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
				.getActualTypeArguments()[0];
		ResultSetMetaData meta = rs.getMetaData();
		// The array is one longer than the column count so that index i matches the 1-based JDBC
		// column index; slot 0 stays empty.
		Field[] fields = new Field[meta.getColumnCount() + 1];
		for (int i = 1; i < fields.length; i++) {
			fields[i] = findField(clazz, toFieldName(meta.getColumnLabel(i)));
		}
		List<T> list = new ArrayList<T>();
		try {
			while (rs.next()) {
				// Needs an accessible no-argument constructor, which the shown models have
				// implicitly.
				T bean = clazz.newInstance();
				for (int i = 1; i < fields.length; i++) {
					if (fields[i] != null) {
						// getObject with the field's type lets the driver convert the value, e.g.
						// an integer column into the Integer status of NewMenu.
						fields[i].set(bean, rs.getObject(i, fields[i].getType()));
					}
				}
				list.add(bean);
			}
		} catch (ReflectiveOperationException e) {
			// Reflection failures are wrapped so that callers handle only SQLException.
			throw new SQLException(e);
		}
		return list;
	}

	/**
	 * Each underscore is dropped and only uppercases the next character; everything else is kept
	 * as is. "sys_type_name" gives sysTypeName, "SYS_URL" gives SYSURL, and "_id" gives Id.
	 */
	private static String toFieldName(String column) {
		StringBuilder name = new StringBuilder();
		boolean upper = false;
		for (char c : column.toCharArray()) {
			if (c == '_') {
				upper = true;
			} else {
				name.append(upper ? Character.toUpperCase(c) : c);
				upper = false;
			}
		}
		return name.toString();
	}

	/**
	 * getDeclaredField looks only at the class itself, so inherited fields are never filled.
	 * setAccessible lets private fields be written. A null result marks the column as skipped.
	 */
	private static Field findField(Class<?> clazz, String name) {
		try {
			Field field = clazz.getDeclaredField(name);
			field.setAccessible(true);
			return field;
		} catch (NoSuchFieldException e) {
			return null;
		}
	}
}
