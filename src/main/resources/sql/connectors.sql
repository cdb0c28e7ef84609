-- Tables of the connector module, applied into the connector schema (the session's search_path
-- names the schemas, so no name here is qualified). Each table T takes its ids from the sequence
-- T_SEQ, which the Hibernate mappings (hibernate/*.hbm.xml) and the raw SQL share. Children of the
-- rows the code deletes (drivers, object classes, connectors, mappings) go with their parent.

-- Driver types.
create sequence if not exists DRIVER_TYPE_SEQ;
create table if not exists driver_type (
	id bigint primary key default nextval('DRIVER_TYPE_SEQ'),
	name varchar(255) not null,
	description text,
	unique (name)
);

-- Driver profiles: the driver class of each profile and its flags.
create sequence if not exists CLASS_NAME_SEQ;
create table if not exists class_name (
	id bigint primary key default nextval('CLASS_NAME_SEQ'),
	name varchar(255) not null,
	value varchar(512),
	description text,
	profile_ref varchar(255),
	is_account bigint,
	is_user bigint,
	is_system bigint,
	is_default bigint,
	driver_type_id bigint references driver_type (id),
	unique (name)
);

-- Configured drivers.
create sequence if not exists DRIVER_SEQ;
create table if not exists driver (
	id bigint primary key default nextval('DRIVER_SEQ'),
	name varchar(255) not null,
	description text,
	value varchar(255),
	class_name varchar(512),
	state bigint,
	misaligned bigint default 0,
	multitarget bigint,
	class_name_ref_id bigint references class_name (id),
	driver_type_id bigint references driver_type (id),
	unique (name)
);

-- Driver properties.
create sequence if not exists DRIVER_PROPERTY_SEQ;
create table if not exists driver_property (
	id bigint primary key default nextval('DRIVER_PROPERTY_SEQ'),
	name varchar(255) not null,
	value text,
	attr1 varchar(255),
	attr2 varchar(255),
	mandatory bigint,
	displayed_name varchar(255),
	description text,
	position integer,
	driver_id bigint not null references driver (id) on delete cascade,
	unique (driver_id, name)
);

-- Parent-child links between drivers.
create sequence if not exists DRIVER_HIER_SEQ;
create table if not exists driver_hier (
	id bigint primary key default nextval('DRIVER_HIER_SEQ'),
	parent_id bigint not null references driver (id) on delete cascade,
	child_id bigint not null references driver (id) on delete cascade,
	unique (parent_id, child_id)
);

-- Object classes of the drivers' schemas.
create sequence if not exists OBJECT_CLASS_SEQ;
create table if not exists object_class (
	id bigint primary key default nextval('OBJECT_CLASS_SEQ'),
	name varchar(255) not null,
	description text,
	channel_mode varchar(255),
	entity varchar(64),
	driver_id bigint references driver (id) on delete cascade,
	parent_id bigint references object_class (id) on delete cascade,
	unique (driver_id, name)
);

-- Fields of the object classes.
create sequence if not exists OBJECT_CLASS_FIELD_SEQ;
create table if not exists object_class_field (
	id bigint primary key default nextval('OBJECT_CLASS_FIELD_SEQ'),
	name varchar(255) not null,
	description text,
	type varchar(255),
	class_name varchar(512),
	channel_mode varchar(255),
	value varchar(255),
	attr1 varchar(255),
	attr2 varchar(255),
	multivalue bigint,
	required bigint,
	read_only bigint,
	object_class_id bigint not null references object_class (id) on delete cascade,
	parent_id bigint references object_class_field (id) on delete cascade
);

-- Connectors.
create sequence if not exists CONNECTOR_SEQ;
create table if not exists connector (
	id bigint primary key default nextval('CONNECTOR_SEQ'),
	name varchar(255) not null,
	description text,
	state bigint,
	channel_mode bigint,
	is_account bigint,
	has_synch bigint default 0,
	log_level varchar(32),
	history_enabled varchar(8),
	attr1 varchar(255),
	attr2 varchar(255),
	attr3 varchar(255),
	polling_group varchar(255),
	driver_source_id bigint references driver (id),
	driver_destination_id bigint references driver (id),
	unique (name)
);

-- Connector properties.
create sequence if not exists CONNECTOR_PROPERTY_SEQ;
create table if not exists connector_property (
	id bigint primary key default nextval('CONNECTOR_PROPERTY_SEQ'),
	name varchar(255) not null,
	value text,
	attr1 varchar(255),
	connector_id bigint not null references connector (id) on delete cascade,
	unique (connector_id, name)
);

-- Runs of the connectors.
create sequence if not exists CONNECTOR_HISTORY_SEQ;
create table if not exists connector_history (
	id bigint primary key default nextval('CONNECTOR_HISTORY_SEQ'),
	channel_mode bigint,
	start_date timestamp,
	end_date timestamp,
	result integer,
	message text,
	connector_id bigint not null references connector (id) on delete cascade
);

-- Mapping functions.
create sequence if not exists FUNCTION_SEQ;
create table if not exists function (
	id bigint primary key default nextval('FUNCTION_SEQ'),
	name varchar(255) not null,
	description text,
	function_class_name varchar(512),
	method_name varchar(255),
	unique (name)
);

-- Class mappings of the connectors.
create sequence if not exists MAPPING_OBJ_CLASS_SEQ;
create table if not exists mapping_obj_class (
	id bigint primary key default nextval('MAPPING_OBJ_CLASS_SEQ'),
	channel_mode bigint,
	connector_id bigint not null references connector (id) on delete cascade,
	source_obj_class_id bigint references object_class (id) on delete cascade,
	dest_obj_class_id bigint references object_class (id) on delete cascade
);

-- Attribute mappings.
create sequence if not exists MAPPING_SEQ;
create table if not exists mapping (
	id bigint primary key default nextval('MAPPING_SEQ'),
	mapping_key bigint,
	channel_mode bigint,
	mapping_obj_class_id bigint not null references mapping_obj_class (id) on delete cascade,
	destination_field_id bigint references object_class_field (id) on delete cascade,
	function_id bigint references function (id)
);

-- Inputs of the attribute mappings.
create sequence if not exists MAPPING_SOURCE_FIELD_SEQ;
create table if not exists mapping_source_field (
	id bigint primary key default nextval('MAPPING_SOURCE_FIELD_SEQ'),
	fixed_value bigint,
	value text,
	mapping_id bigint not null references mapping (id) on delete cascade,
	source_field_id bigint references object_class_field (id) on delete cascade
);

-- Reconciliation cache: the accounts and profiles last read from each connector's target.
create sequence if not exists TARGET_AUTH_SEQ;
create table if not exists target_auth (
	id bigint primary key default nextval('TARGET_AUTH_SEQ'),
	connector_id bigint,
	process_id varchar(255),
	tipo_record varchar(1),
	data timestamp,
	cod_utente varchar(255),
	desc_utente varchar(255),
	stato_utente varchar(1),
	profilo varchar(255),
	cod_profilo varchar(255),
	desc_profilo text,
	cod_ins_profilo varchar(255),
	cod_applicazione varchar(255),
	note text,
	right_name varchar(255),
	right_value text,
	given_name varchar(255),
	surname varchar(255),
	email varchar(255),
	dn text,
	identity_uid varchar(255),
	display_name varchar(255),
	attr1 text,
	attr2 text,
	attr3 text,
	attr4 text,
	attr5 text
);

-- Synclean runs.
create sequence if not exists EXECUTION_LOG_SEQ;
create table if not exists execution_log (
	id bigint primary key default nextval('EXECUTION_LOG_SEQ'),
	data timestamp,
	cod_applicazione varchar(255),
	data_caricamento timestamp,
	qta_record bigint,
	esito_elaborazione integer,
	note text,
	tipo_elaborazione varchar(64),
	log_timestamp timestamp
);

-- Event counts of the synclean runs.
create sequence if not exists COUNTER_LOG_SEQ;
create table if not exists counter_log (
	id bigint primary key default nextval('COUNTER_LOG_SEQ'),
	event_type_code integer,
	event_count bigint,
	execution_log_id bigint references execution_log (id) on delete cascade
);

-- Differences found by the synclean runs.
create sequence if not exists COMPARE_LOG_SEQ;
create table if not exists compare_log (
	id bigint primary key default nextval('COMPARE_LOG_SEQ'),
	object_type integer,
	event_type_code integer,
	object_code varchar(255),
	message text,
	log_timestamp timestamp,
	parent_compare_log_id bigint references compare_log (id) on delete cascade,
	execution_log_id bigint references execution_log (id) on delete cascade
);

-- Records processed by the synclean runs.
create sequence if not exists RECORD_LOG_SEQ;
create table if not exists record_log (
	id bigint primary key default nextval('RECORD_LOG_SEQ'),
	execution_log_id bigint references execution_log (id) on delete cascade
);

create index if not exists target_auth_connector on target_auth (connector_id, tipo_record);

-- Rows the code refers to by id or name: the governance core as the source driver of every
-- connector (driver 1, with its profile and type), the object class that stands for any source
-- class in a mapping (99) and the function that copies values unchanged (1).
insert into driver_type (id, name, description) values (1, 'Governance', 'Governance core') on conflict do nothing;
insert into class_name (id, name, value, description, driver_type_id, is_account, is_user, is_system, is_default)
	values (1, 'Governance', 'com.norterix.ideasconnector.drivers.governance.GovernanceDriver', 'Governance core driver', 1, 0, 0, 1, 0) on conflict do nothing;
insert into driver (id, name, description, misaligned, multitarget, class_name_ref_id, driver_type_id)
	values (1, 'Governance', 'Governance core', 0, 0, 1, 1) on conflict do nothing;
insert into object_class (id, name, description) values (99, 'SYSTEM_OBJECT_CLASS', 'Any source object class') on conflict do nothing;
insert into function (id, name, description) values (1, 'DIRECT', 'Copies the source values unchanged') on conflict do nothing;
select setval('DRIVER_TYPE_SEQ', (select max(id) from driver_type));
select setval('CLASS_NAME_SEQ', (select max(id) from class_name));
select setval('DRIVER_SEQ', (select max(id) from driver));
select setval('OBJECT_CLASS_SEQ', (select max(id) from object_class));
select setval('FUNCTION_SEQ', (select max(id) from function));
