CREATE TABLE provinces (id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE cities (id INTEGER PRIMARY KEY, name TEXT, province_id INTEGER);
CREATE TABLE districts (id INTEGER PRIMARY KEY, name TEXT, city_id INTEGER);
INSERT INTO provinces (id, name) VALUES (1, '北京市'), (2, '上海市'), (3, '广东省'), (4, '浙江省');
INSERT INTO cities (id, name, province_id) VALUES (1, '北京市', 1), (2, '上海市', 2), (3, '广州市', 3), (4, '深圳市', 3), (5, '杭州市', 4), (6, '宁波市', 4);
INSERT INTO districts (id, name, city_id) VALUES (1, '东城区', 1), (2, '西城区', 1), (3, '朝阳区', 1), (4, '海淀区', 1), (5, '黄浦区', 2), (6, '徐汇区', 2), (7, '浦东新区', 2), (8, '越秀区', 3), (9, '天河区', 3), (10, '福田区', 4), (11, '南山区', 4), (12, '西湖区', 5), (13, '上城区', 5), (14, '海曙区', 6), (15, '鄞州区', 6);
