/*
 * Loads system types with caller-supplied SQL and maps the rows to SysType beans through the
 * inherited tableToList, closing the JDBC objects in finally. The per-user query binds the user ID
 * as its first parameter and returns an empty list on failure. The full listing has no parameters
 * and rethrows failures.
 */
package com.calbefen.authentication.dao.impl;

import com.calbefen.authentication.utils.JDBCConnectionImpl;
import com.calbefen.business.permission.model.SysType;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取系统类型的实体类
 *
 */
public class GetSystemDaoImpl extends JDBCConnectionImpl<SysType> {

private Connection conn = null;// 链接
private PreparedStatement ps = null;// 操作数据库
private ResultSet rs = null;// 结果集

	public List<SysType> getSystemByUserID(String userID, String sql) {
		List<SysType> list = new ArrayList<SysType>();
		try {
			conn = getConn();
			ps = conn.prepareStatement(sql);
			ps.setString(1, userID);
			rs = ps.executeQuery();
			GetSystemDaoImpl getSystemDao = new GetSystemDaoImpl();
			list = getSystemDao.tableToList(rs);
		} catch (Exception e) {
			// An empty list here gives the user no system whose domain can match, so the
			// interceptor refuses every address outside the permission system's default pages.
			e.printStackTrace();
		} finally {
			close(rs, ps, conn);
		}
		return list;
	}

	public List<SysType> queryAllSysType( String sql) {
		List<SysType> list = new ArrayList<SysType>();
		try {
			conn = getConn();
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			GetSystemDaoImpl getSystemDao = new GetSystemDaoImpl();
			list = getSystemDao.tableToList(rs);
		} catch (Exception e) {
			e.printStackTrace();
			// the interceptor caches this list; empty, no menu would match its system and none be controlled
			throw new RuntimeException(e);
		} finally {
			close(rs, ps, conn);
		}
		return list;
	}
}
