-- Tables of the Identity Brokerage (IB) attribute mapping, applied into the connector schema
-- (com.ibm.igi.dao.ib.DBConnectionManager.DBOWNER): which attribute of a system (governance)
-- class stands for which attribute of a target's custom class (ENTITY_SCHEMA_MAPPING), and where
-- a system or custom attribute is stored, with its value conversion (SYSTEMATTRIBUTE_COLUMN_MAPPING;
-- custom-class rows, is_custom_class = 1, come from an imported attribute-mapping file and take
-- their ids from the code). Names are stored in lower case; the flags are 1 (true) or 0.

create sequence if not exists ENTITY_SCHEMA_MAPPING_SEQ;
create table if not exists entity_schema_mapping (
	id bigint primary key default nextval('ENTITY_SCHEMA_MAPPING_SEQ'),
	system_class_name varchar(255) not null,
	custom_class_name varchar(255) not null,
	system_attribute_name varchar(255) not null,
	custom_attribute_name varchar(255) not null
);
create index if not exists entity_schema_mapping_class on entity_schema_mapping (system_class_name, custom_class_name);

create sequence if not exists SYSTEMATTRIBUTE_COLUMN_MAPPING_SEQ;
create table if not exists systemattribute_column_mapping (
	id bigint primary key default nextval('SYSTEMATTRIBUTE_COLUMN_MAPPING_SEQ'),
	system_class_name varchar(255) not null,
	system_attribute_name varchar(255) not null,
	table_name varchar(255),
	column_name varchar(255),
	is_custom_class integer not null default 0,
	conversion varchar(2000),
	is_date integer not null default 0
);
create index if not exists systemattribute_column_mapping_class on systemattribute_column_mapping (system_class_name, system_attribute_name);
