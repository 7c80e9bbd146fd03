-- Source of lannovik_delivery.db (read by lib/lannovik/data/DeliveryDataManager.kt), encrypted with
-- constants.deliveryDbPassword by lannovik_delivery_encrypt.py. Content rows carry a date ("MM-dd"), so the
-- categories run one item per calendar day (DeliveryDataManager.isDailyMode, getContentByDate).
CREATE TABLE deliv_subject (subject_code INTEGER PRIMARY KEY, subject_name TEXT, enable INTEGER DEFAULT 1);
CREATE TABLE deliv_category (category_code INTEGER PRIMARY KEY, subject_code INTEGER, category_index INTEGER,
  category_name TEXT, type INTEGER, icon TEXT, tts TEXT, img_base_url TEXT, can_move INTEGER DEFAULT 1);
CREATE TABLE deliv_unit (unit_code INTEGER PRIMARY KEY, category_code INTEGER, "index" INTEGER, unit_name TEXT,
  is_show INTEGER DEFAULT 1, enable INTEGER DEFAULT 1);
CREATE TABLE deliv_content (ID INTEGER PRIMARY KEY, category_code INTEGER, unit_code INTEGER, content_index INTEGER,
  date TEXT, enable INTEGER DEFAULT 1, main_content TEXT, meaning TEXT, explanation TEXT, word TEXT, shortform TEXT,
  similar TEXT, tts TEXT, TTS_main_content TEXT, image_1 TEXT, img_base_url TEXT,
  example1 TEXT, example1_meaning TEXT, TTS_example1 TEXT, example2 TEXT, example2_meaning TEXT, TTS_example2 TEXT,
  example3 TEXT, example3_meaning TEXT, TTS_example3 TEXT, example4 TEXT, example4_meaning TEXT, TTS_example4 TEXT,
  example5 TEXT, example5_meaning TEXT, TTS_example5 TEXT, example6 TEXT, example6_meaning TEXT, TTS_example6 TEXT);
CREATE TABLE POPUP_PUSH (item_id INTEGER PRIMARY KEY, content TEXT, item_ver INTEGER, enable INTEGER DEFAULT 1,
  img TEXT, button TEXT);

INSERT INTO deliv_subject VALUES (1, 'Everyday English', 1), (2, 'Idioms', 1);

INSERT INTO deliv_category (category_code, subject_code, category_index, category_name, type, icon) VALUES
  (3, 1, 1, 'Today''s talk', 2, 'talk'),
  (2, 1, 2, 'Today''s pattern', 3, 'pattern'),
  (6, 2, 1, 'Today''s idiom', 5, 'idiom');

INSERT INTO deliv_unit VALUES (31, 3, 1, 'Greetings', 1, 1), (21, 2, 1, 'Asking for help', 1, 1),
  (61, 6, 1, 'Weather idioms', 1, 1);

INSERT INTO deliv_content (ID, category_code, unit_code, content_index, main_content, meaning, explanation,
  example1, example1_meaning, example2, example2_meaning) VALUES
  (1, 3, 31, 1, 'How have you been?', 'สบายดีไหม', 'Asked when you meet someone after a while.',
   'A: How have you been? B: Pretty good, thanks.', 'ก: สบายดีไหม ข: สบายดี ขอบคุณ', NULL, NULL),
  (2, 3, 31, 2, 'Long time no see.', 'ไม่ได้เจอกันนานเลย', 'A friendly greeting for someone you have not seen in a long time.',
   'Long time no see! What have you been up to?', 'ไม่ได้เจอกันนานเลย ช่วงนี้ทำอะไรอยู่', NULL, NULL),
  (3, 2, 21, 1, 'Could you help me with ~?', 'ช่วยฉัน ~ หน่อยได้ไหม', 'A polite way to ask for help.',
   'Could you help me with my bag?', 'ช่วยถือกระเป๋าให้หน่อยได้ไหม', 'Could you help me with this form?', 'ช่วยกรอกแบบฟอร์มนี้หน่อยได้ไหม'),
  (4, 2, 21, 2, 'Do you mind if I ~?', 'คุณจะว่าอะไรไหมถ้าฉัน ~', 'Asks for permission politely.',
   'Do you mind if I open the window?', 'คุณจะว่าอะไรไหมถ้าฉันเปิดหน้าต่าง', NULL, NULL),
  (5, 6, 61, 1, 'under the weather', 'ไม่ค่อยสบาย', 'Feeling a little ill.',
   'I''m feeling a bit under the weather today.', 'วันนี้ฉันรู้สึกไม่ค่อยสบาย', NULL, NULL),
  (6, 6, 61, 2, 'a storm in a teacup', 'เรื่องเล็กที่ทำให้เป็นเรื่องใหญ่', 'A lot of fuss about something small.',
   'Their argument was just a storm in a teacup.', 'การทะเลาะของพวกเขาเป็นแค่เรื่องเล็กน้อย', NULL, NULL);

-- Every day of the year (of leap year 2024, so 02-29 too) gets one item of each category: content_index n is the
-- n-th day, and the category's items above take turns.
UPDATE deliv_content SET date = strftime('%m-%d', '2024-01-01', (content_index - 1) || ' days');
INSERT INTO deliv_content (category_code, unit_code, content_index, date, main_content, meaning, explanation,
  example1, example1_meaning, example2, example2_meaning)
WITH RECURSIVE day(n) AS (SELECT 1 UNION ALL SELECT n + 1 FROM day WHERE n < 366)
SELECT c.category_code, c.unit_code, n, strftime('%m-%d', '2024-01-01', (n - 1) || ' days'), c.main_content, c.meaning,
  c.explanation, c.example1, c.example1_meaning, c.example2, c.example2_meaning
FROM day JOIN deliv_content c ON c.content_index = (n - 1) % (SELECT COUNT(*) FROM deliv_content k
  WHERE k.category_code = c.category_code) + 1
WHERE n > (SELECT COUNT(*) FROM deliv_content k WHERE k.category_code = c.category_code);

-- item_id names a word of the content database (content.sql), which the reminder's popup opens.
INSERT INTO POPUP_PUSH VALUES (10001, 'Do you know the word "book"?', 1, 1, NULL, 'Tap to see it'),
  (10004, 'What is "friend" in Thai?', 1, 1, NULL, 'Tap to see it'),
  (80001, 'Today''s word: improve', 1, 1, NULL, 'Tap to see it'),
  (200002, 'Say "Thank you very much."', 1, 1, NULL, 'Tap to see it');
