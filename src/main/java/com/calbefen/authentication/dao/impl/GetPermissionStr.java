/*
 * Runs a caller-supplied query with the user ID bound to its first parameter and collects the id
 * column of every row as strings. Each call opens its own connection through the inherited getConn
 * and closes it through the inherited close.
 */
package com.calbefen.authentication.dao.impl;

import com.calbefen.authentication.utils.JDBCConnectionImpl;
import com.calbefen.business.permission.model.Permission;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取用户权限 ID
 *
 */
public class GetPermissionStr extends JDBCConnectionImpl<Permission> {
	private Connection conn = null;// 链接
	private PreparedStatement ps = null;// 操作数据库
	private ResultSet rs = null;// 结果集

	public List<String> getPermissionStr(String userID, String sql) {
		List<String> list = new ArrayList<String>();
		try {
			conn = getConn();
			ps = conn.prepareStatement(sql);
			ps.setString(1, userID);
			rs = ps.executeQuery();
			while (rs.next()) {
				list.add(rs.getString("id"));
			}
		} catch (Exception e) {
			// A failure while connecting, querying or reading id is only printed. The rows
			// collected so far are still returned, so an error and a user without rows can both
			// yield an empty list.
			e.printStackTrace();
		} finally {
			close(rs, ps, conn);
		}
		return list;
	}
}
