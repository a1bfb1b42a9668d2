-- The tests' user test-user: roles in System A (status 1) and System B (status 0), none in System C
INSERT IGNORE INTO `user` (id, name) VALUES ('test-user', 'Test user');
INSERT IGNORE INTO systype (id, sys_type_name, sys_order, sys_status, sys_url, sys_img) VALUES
  ('sys-a', 'System A', 2, 1, 'http://sysa.platform.example/', 'a.png'),
  ('sys-b', 'System B', 0, 0, 'http://sysb.platform.example/', 'b.png'),
  ('sys-c', 'System C', 3, 1, 'http://sysc.platform.example/', 'c.png');
INSERT IGNORE INTO role (id, name, systype_id) VALUES ('role-a', 'Role A', 'sys-a'), ('role-b', 'Role B', 'sys-b');
INSERT IGNORE INTO user_role (user_id, role_id) VALUES ('test-user', 'role-a'), ('test-user', 'role-b');
INSERT IGNORE INTO permission (id, name, description, type, systype_id) VALUES
  ('perm-a-list', 'A list', 'Lists A', 'menu', 'sys-a'),
  ('perm-a-edit', 'A edit', 'Edits A', 'button', 'sys-a'),
  ('perm-a-old', 'A old', 'Old A page', 'menu', 'sys-a'),
  ('perm-a-admin', 'A admin', 'Administers A', 'menu', 'sys-a'),
  ('perm-b', 'B home', 'Home of B', 'menu', 'sys-b');
INSERT IGNORE INTO role_permission (role_id, permission_id) VALUES
  ('role-a', 'perm-a-list'), ('role-a', 'perm-a-edit'), ('role-a', 'perm-a-old'), ('role-b', 'perm-b');
INSERT IGNORE INTO newmenu (id, name, url, type, status, `order`, systype_id) VALUES
  ('menu-a-list', 'A list', '/a/list', 'menu', 1, 3, 'sys-a'),
  ('menu-a-edit', 'A edit', '/a/edit', 'button', 1, 4, 'sys-a'),
  ('menu-a-old', 'A old', '/a/old', 'menu', 0, 0, 'sys-a'),
  ('menu-a-admin', 'A admin', '/a/admin', 'menu', 1, 2, 'sys-a'),
  ('menu-b', 'B home', '/b/home', 'menu', 1, 5, 'sys-b');
INSERT IGNORE INTO newmenu_permission (newmenu_id, permission_id) VALUES
  ('menu-a-list', 'perm-a-list'), ('menu-a-edit', 'perm-a-edit'), ('menu-a-old', 'perm-a-old'),
  ('menu-a-admin', 'perm-a-admin'), ('menu-b', 'perm-b');
