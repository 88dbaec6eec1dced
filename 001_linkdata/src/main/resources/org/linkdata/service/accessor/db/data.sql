-- Rows that no job of this program writes (MERGE, so loading them again at each start changes nothing).
-- Ids match the stand-in data in stubs/standin-data (works, apps, ideas, users).

-- Tags: one per city (Akita, Odate, Sendai)
MERGE INTO tag (id, city_id) KEY(id) VALUES (1, 50001), (2, 50002), (3, 40001);

-- Entity masters: id = 10000 + work id, 20000 + app id, 30000 + idea id, 40000 + user id
MERGE INTO entity_master (id, entity_type, entity_id, category, security_level, creator_user_id, collaborator_ids, related_app_ids, popularity, update_date, event_date, grant_end_date) KEY(id) VALUES
(10450, 'WORK', 450, NULL, 'PUBLIC', 1, ',2,', ',100,101,', 85, TIMESTAMP '2024-06-10 00:00:00', NULL, NULL),
(10451, 'WORK', 451, NULL, 'PUBLIC', 2, NULL, ',101,', 60, TIMESTAMP '2024-09-01 00:00:00', NULL, NULL),
(10452, 'WORK', 452, NULL, 'PUBLIC', 3, NULL, ',102,', 70, TIMESTAMP '2024-03-15 00:00:00', NULL, NULL),
(10453, 'WORK', 453, NULL, 'PUBLIC', 1, ',3,', NULL, 40, TIMESTAMP '2023-11-20 00:00:00', NULL, NULL),
(20100, 'APP', 100, NULL, 'PUBLIC', 1, NULL, NULL, 90, TIMESTAMP '2024-07-01 00:00:00', NULL, NULL),
(20101, 'APP', 101, NULL, 'PUBLIC', 2, ',1,', NULL, 55, TIMESTAMP '2024-10-05 00:00:00', NULL, NULL),
(20102, 'APP', 102, NULL, 'PUBLIC', 3, NULL, NULL, 65, TIMESTAMP '2024-02-20 00:00:00', NULL, NULL),
(30200, 'IDEA', 200, 'APP', 'PUBLIC', 1, NULL, NULL, 40, TIMESTAMP '2024-05-12 00:00:00', NULL, NULL),
(30201, 'IDEA', 201, 'APP', 'PUBLIC', 2, NULL, NULL, 35, TIMESTAMP '2024-08-03 00:00:00', NULL, NULL),
(30202, 'IDEA', 202, 'DATA', 'PUBLIC', 1, NULL, NULL, 30, TIMESTAMP '2024-01-20 00:00:00', NULL, NULL),
(30203, 'IDEA', 203, 'DATA', 'PUBLIC', 2, NULL, NULL, 25, TIMESTAMP '2023-12-05 00:00:00', NULL, NULL),
(30204, 'IDEA', 204, 'IDEA', 'PUBLIC', 1, ',2,', NULL, 50, TIMESTAMP '2024-07-20 00:00:00', NULL, NULL),
(30205, 'IDEA', 205, 'IDEA', 'PUBLIC', 2, NULL, NULL, 20, TIMESTAMP '2024-03-11 00:00:00', NULL, NULL),
(30206, 'IDEA', 206, 'ISSUE', 'PUBLIC', 2, NULL, NULL, 45, TIMESTAMP '2024-02-01 00:00:00', NULL, NULL),
(30207, 'IDEA', 207, 'ISSUE', 'PUBLIC', 1, NULL, NULL, 15, TIMESTAMP '2023-10-18 00:00:00', NULL, NULL),
(30208, 'IDEA', 208, 'ORGANIZATION', 'PUBLIC', 1, NULL, NULL, 38, TIMESTAMP '2024-04-22 00:00:00', NULL, NULL),
(30209, 'IDEA', 209, 'ORGANIZATION', 'PUBLIC', 2, NULL, NULL, 33, TIMESTAMP '2024-06-30 00:00:00', NULL, NULL),
(30210, 'IDEA', 210, 'EVENT', 'PUBLIC', 1, NULL, NULL, 28, TIMESTAMP '2020-03-01 00:00:00', TIMESTAMP '2020-02-15 00:00:00', NULL),
(30211, 'IDEA', 211, 'EVENT', 'PUBLIC', 2, NULL, NULL, 12, TIMESTAMP '2020-11-20 00:00:00', TIMESTAMP '2020-11-07 00:00:00', NULL),
(30212, 'IDEA', 212, 'EVENT', 'PUBLIC', 1, ',2,', NULL, 42, TIMESTAMP '2024-09-10 00:00:00', TIMESTAMP '2035-05-20 00:00:00', NULL),
(30213, 'IDEA', 213, 'EVENT', 'PUBLIC', 2, NULL, NULL, 22, TIMESTAMP '2024-10-01 00:00:00', TIMESTAMP '2035-08-04 00:00:00', NULL),
(30214, 'IDEA', 214, 'GRANT', 'PUBLIC', 2, NULL, NULL, 18, TIMESTAMP '2019-09-01 00:00:00', NULL, TIMESTAMP '2020-03-31 00:00:00'),
(30215, 'IDEA', 215, 'GRANT', 'PUBLIC', 1, NULL, NULL, 16, TIMESTAMP '2020-03-15 00:00:00', NULL, TIMESTAMP '2020-09-30 00:00:00'),
(30216, 'IDEA', 216, 'GRANT', 'PUBLIC', 1, NULL, NULL, 36, TIMESTAMP '2024-03-20 00:00:00', NULL, TIMESTAMP '2035-03-31 00:00:00'),
(30217, 'IDEA', 217, 'GRANT', 'PUBLIC', 1, NULL, NULL, 31, TIMESTAMP '2024-12-01 00:00:00', NULL, TIMESTAMP '2035-12-31 00:00:00'),
(30220, 'IDEA', 220, 'APP', 'PUBLIC', 3, NULL, NULL, 27, TIMESTAMP '2024-04-04 00:00:00', NULL, NULL),
(30221, 'IDEA', 221, 'ISSUE', 'PUBLIC', 1, ',3,', NULL, 24, TIMESTAMP '2024-05-25 00:00:00', NULL, NULL),
(30222, 'IDEA', 222, 'EVENT', 'PUBLIC', 3, ',1,', NULL, 39, TIMESTAMP '2024-11-11 00:00:00', TIMESTAMP '2035-03-03 00:00:00', NULL),
(30223, 'IDEA', 223, 'GRANT', 'PUBLIC', 3, NULL, NULL, 14, TIMESTAMP '2020-06-01 00:00:00', NULL, TIMESTAMP '2020-12-25 00:00:00'),
(30230, 'IDEA', 230, 'ISSUE', 'PUBLIC', 2, NULL, NULL, 11, TIMESTAMP '2024-01-15 00:00:00', NULL, NULL),
(40001, 'USER', 1, NULL, NULL, 0, NULL, NULL, 70, TIMESTAMP '2024-06-01 00:00:00', NULL, NULL),
(40002, 'USER', 2, NULL, NULL, 0, NULL, NULL, 55, TIMESTAMP '2024-08-15 00:00:00', NULL, NULL),
(40003, 'USER', 3, NULL, NULL, 0, NULL, NULL, 60, TIMESTAMP '2024-03-02 00:00:00', NULL, NULL),
(40004, 'USER', 4, NULL, NULL, 0, NULL, NULL, 20, TIMESTAMP '2024-05-10 00:00:00', NULL, NULL);

-- Each work, app and idea is tagged with its city's tag
MERGE INTO entity_master_tag (entity_master_id, tag_id) KEY(entity_master_id, tag_id) VALUES
(10450, 1),
(10451, 1),
(10452, 3),
(10453, 3),
(20100, 1),
(20101, 1),
(20102, 3),
(30200, 1),
(30201, 1),
(30202, 1),
(30203, 1),
(30204, 1),
(30205, 1),
(30206, 1),
(30207, 1),
(30208, 1),
(30209, 1),
(30210, 1),
(30211, 1),
(30212, 1),
(30213, 1),
(30214, 1),
(30215, 1),
(30216, 1),
(30217, 1),
(30220, 3),
(30221, 3),
(30222, 3),
(30223, 3),
(30230, 2);

-- Resources each user created per city (works + apps + ideas above)
MERGE INTO city_user_related_stats (city_id, user_id, total) KEY(city_id, user_id) VALUES
(50002, 2, 1),
(50001, 1, 12),
(50001, 2, 10),
(40001, 3, 5),
(40001, 1, 2);

-- Work names: id = work id * 10 + 1 (ja), + 2 (en)
MERGE INTO work_name (id, work_id, lang_code, name) KEY(id) VALUES
(4501, 450, 'ja', '秋田市避難所マップ'),
(4502, 450, 'en', 'Akita City Evacuation Map'),
(4511, 451, 'ja', '秋田市の公園一覧'),
(4512, 451, 'en', 'Parks of Akita City'),
(4521, 452, 'ja', '仙台市図書館一覧'),
(4522, 452, 'en', 'Sendai City Libraries'),
(4531, 453, 'ja', '仙台市の人口統計'),
(4532, 453, 'en', 'Sendai Population Statistics');
