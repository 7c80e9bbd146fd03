-- Source of readonly_aichat.db (Room ReadOnlyAiChatDatabase, version 2, entity ReadOnlyAiSituation).
-- Build: sqlite3 ../assets/databases/readonly_aichat.db < readonly_aichat.sql
PRAGMA user_version = 2;
CREATE TABLE IF NOT EXISTS `ReadOnlyAiSituation` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `role` TEXT NOT NULL, `question` TEXT NOT NULL, `recommend` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, PRIMARY KEY(`id`));
INSERT INTO ReadOnlyAiSituation VALUES (1, 'Ordering at a cafe', 'Barista', 'Hi! What can I get for you today?', '★A latte, please.★What do you recommend?★Can I see the menu?', '');
INSERT INTO ReadOnlyAiSituation VALUES (2, 'Checking in at a hotel', 'Hotel receptionist', 'Good evening! Do you have a reservation?', '★Yes, under my name.★No, do you have a room?★What time is breakfast?', '');
INSERT INTO ReadOnlyAiSituation VALUES (3, 'Asking for directions', 'Passer-by', 'You look lost. Can I help you?', '★Where is the station?★Is it far from here?★Can I walk there?', '');
