-- LinkData schema (H2). Created at start when absent.

CREATE TABLE IF NOT EXISTS property_description_entry (
  id        BIGINT PRIMARY KEY,
  work_id   BIGINT NOT NULL,
  file_name VARCHAR(512) NOT NULL,
  UNIQUE (work_id, file_name)
);

CREATE TABLE IF NOT EXISTS property_description (
  id       BIGINT PRIMARY KEY,
  entry_id BIGINT NOT NULL REFERENCES property_description_entry(id),
  property VARCHAR(2048) NOT NULL
);

CREATE TABLE IF NOT EXISTS property_mapping (
  id             BIGINT PRIMARY KEY,
  description_id BIGINT NOT NULL REFERENCES property_description(id),
  mapping        VARCHAR(2048) NOT NULL,
  status         VARCHAR(16) NOT NULL,
  update_date    TIMESTAMP
);

-- City-data site (002_evvania). Names are JSON such as {"en":"Akita","ja":"秋田市"}.

CREATE TABLE IF NOT EXISTS region (
  id                INT PRIMARY KEY,
  name              VARCHAR(1024) NOT NULL,
  download_count    INT DEFAULT 0 NOT NULL,
  application_count INT DEFAULT 0 NOT NULL,
  updater_id        BIGINT,
  update_date       TIMESTAMP
);

CREATE TABLE IF NOT EXISTS prefecture (
  id                INT PRIMARY KEY,
  region_id         INT NOT NULL,
  name              VARCHAR(1024) NOT NULL,
  download_count    INT DEFAULT 0 NOT NULL,
  application_count INT DEFAULT 0 NOT NULL,
  updater_id        BIGINT,
  update_date       TIMESTAMP
);

CREATE TABLE IF NOT EXISTS city (
  id                BIGINT PRIMARY KEY,
  prefecture_id     INT NOT NULL,
  name              VARCHAR(1024) NOT NULL,
  display_name      VARCHAR(1024),
  latitude          REAL,
  longitude         REAL,
  download_count    INT DEFAULT 0 NOT NULL,
  application_count INT DEFAULT 0 NOT NULL,
  work_count        INT DEFAULT 0 NOT NULL,
  idea_count        INT DEFAULT 0 NOT NULL,
  popularity        INT DEFAULT 0 NOT NULL,
  updater_id        BIGINT,
  update_date       TIMESTAMP
);

-- No FK to city: cities are written later by StatisticAction.data.
CREATE TABLE IF NOT EXISTS tag (
  id      BIGINT PRIMARY KEY,
  city_id BIGINT UNIQUE
);

CREATE TABLE IF NOT EXISTS entity_master (
  id               BIGINT PRIMARY KEY,
  entity_type      VARCHAR(16) NOT NULL,  -- WORK|APP|IDEA|USER
  entity_id        BIGINT NOT NULL,
  category         VARCHAR(32),           -- CategoryType name (IDEA rows)
  security_level   VARCHAR(16),           -- PUBLIC; NULL for USER
  creator_user_id  BIGINT DEFAULT 0 NOT NULL,
  collaborator_ids VARCHAR(4000),         -- ",3,5," or NULL
  related_app_ids  VARCHAR(4000),         -- ",100,101," or NULL (WORK rows)
  popularity       INT DEFAULT 0 NOT NULL,
  update_date      TIMESTAMP NOT NULL,
  event_date       TIMESTAMP,
  grant_end_date   TIMESTAMP,
  UNIQUE (entity_type, entity_id)
);

CREATE TABLE IF NOT EXISTS entity_master_tag (
  entity_master_id BIGINT NOT NULL,
  tag_id           BIGINT NOT NULL,
  PRIMARY KEY (entity_master_id, tag_id)
);

CREATE TABLE IF NOT EXISTS city_user_related_stats (
  city_id BIGINT NOT NULL,
  user_id BIGINT NOT NULL,
  total   INT DEFAULT 0 NOT NULL,
  PRIMARY KEY (city_id, user_id)
);

CREATE TABLE IF NOT EXISTS work_name (
  id        BIGINT PRIMARY KEY,
  work_id   BIGINT NOT NULL,
  lang_code VARCHAR(8) NOT NULL,
  name      VARCHAR(1024) NOT NULL
);
