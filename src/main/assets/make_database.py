#!/usr/bin/env python3
"""Makes Ip.db, the database the app ships (MySQLiteHelper.copyDatabase copies it on the first run).

The Quran text comes from the npm package quran-json 3.1.2 (CC BY-SA 4.0):
    python3 make_database.py [path/to/quran-json/package]
Without a path it fetches the package with `npm pack`. The built-in voice's word timings describe
the placeholder recitation sound/voice/alsudais/alsudais_1.m4a: one word every WORD_MS, within
the 15-second first chunk the reader plays.
"""
import json, os, sqlite3, subprocess, sys, tarfile, tempfile

HERE = os.path.dirname(os.path.abspath(__file__))
WORD_MS = 500
TIMED_SURAHS = {1}  # surahs whose built-in recitation ships with the app
# the bismillah as DatabaseCommands.select_quran_translation_query strips it from aya 1
BISMILLAH = "\u0628\u0650\u0633\u0652\u0645\u0650 \u0671\u0644\u0644\u0651\u064e\u0647\u0650 \u0671\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0671\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645\u0650"
# country, capital, ISO code, latitude, longitude, GMT offset, calculation method
# (0 Jafari, 1 Karachi, 2 ISNA, 3 MWL, 4 Umm al-Qura, 5 Egypt, 6 Tehran)
COUNTRIES = [
    ("Afghanistan", "Kabul", "AF", 34.53, 69.17, 4.5, 1), ("Algeria", "Algiers", "DZ", 36.75, 3.06, 1, 5),
    ("Australia", "Canberra", "AU", -35.28, 149.13, 10, 3), ("Bahrain", "Manama", "BH", 26.23, 50.59, 3, 4),
    ("Bangladesh", "Dhaka", "BD", 23.81, 90.41, 6, 1), ("Canada", "Ottawa", "CA", 45.42, -75.70, -5, 2),
    ("Egypt", "Cairo", "EG", 30.04, 31.24, 2, 5), ("France", "Paris", "FR", 48.86, 2.35, 1, 3),
    ("Germany", "Berlin", "DE", 52.52, 13.40, 1, 3), ("India", "New Delhi", "IN", 28.61, 77.21, 5.5, 1),
    ("Indonesia", "Jakarta", "ID", -6.21, 106.85, 7, 3), ("Iran", "Tehran", "IR", 35.69, 51.39, 3.5, 6),
    ("Iraq", "Baghdad", "IQ", 33.31, 44.37, 3, 3), ("Jordan", "Amman", "JO", 31.95, 35.93, 2, 3),
    ("Kuwait", "Kuwait City", "KW", 29.38, 47.99, 3, 4), ("Lebanon", "Beirut", "LB", 33.89, 35.50, 2, 3),
    ("Libya", "Tripoli", "LY", 32.89, 13.19, 2, 5), ("Malaysia", "Kuala Lumpur", "MY", 3.14, 101.69, 8, 3),
    ("Morocco", "Rabat", "MA", 34.02, -6.84, 0, 3), ("Nigeria", "Abuja", "NG", 9.08, 7.40, 1, 3),
    ("Oman", "Muscat", "OM", 23.59, 58.41, 4, 4), ("Pakistan", "Islamabad", "PK", 33.68, 73.05, 5, 1),
    ("Qatar", "Doha", "QA", 25.29, 51.53, 3, 4), ("Saudi Arabia", "Riyadh", "SA", 24.71, 46.68, 3, 4),
    ("Senegal", "Dakar", "SN", 14.72, -17.47, 0, 3), ("Somalia", "Mogadishu", "SO", 2.05, 45.32, 3, 3),
    ("Sudan", "Khartoum", "SD", 15.50, 32.56, 2, 5), ("Syria", "Damascus", "SY", 33.51, 36.29, 2, 5),
    ("Tunisia", "Tunis", "TN", 36.81, 10.18, 1, 3), ("Turkey", "Ankara", "TR", 39.93, 32.86, 3, 3),
    ("United Arab Emirates", "Abu Dhabi", "AE", 24.45, 54.38, 4, 4), ("United Kingdom", "London", "GB", 51.51, -0.13, 0, 3),
    ("United States", "Washington", "US", 38.91, -77.04, -5, 2), ("Yemen", "Sana'a", "YE", 15.37, 44.19, 3, 4),
]
TERMS = ("<p>Ibadat helps you read and listen to the Quran, keep your prayer times and find the Qibla.</p>"
         "<p>Your device is registered with the service of your operator. Some surahs need a subscription.</p>")


def quran_json(path):
    if path:
        return path
    tmp = tempfile.mkdtemp()
    name = subprocess.check_output(["npm", "pack", "quran-json@3.1.2"], cwd=tmp, text=True).split()[-1]
    tarfile.open(os.path.join(tmp, name)).extractall(tmp)
    return os.path.join(tmp, "package")


def main():
    package = quran_json(sys.argv[1] if len(sys.argv) > 1 else None)
    surahs = json.load(open(os.path.join(package, "dist", "quran.json"), encoding="utf-8"))
    transliterations = json.load(open(os.path.join(package, "dist", "quran_transliteration.json"), encoding="utf-8"))
    target = os.path.join(HERE, "Ip.db")
    if os.path.exists(target):
        os.remove(target)
    db = sqlite3.connect(target)
    db.executescript("""
        CREATE TABLE surah_list (_id INTEGER PRIMARY KEY, verses TEXT, arabic_name TEXT, english_name TEXT);
        CREATE TABLE Bookmark (surah_no INTEGER, aya_no TEXT, file_count TEXT, player_position TEXT,
                               is_read_completely INTEGER, is_shared INTEGER);
        CREATE TABLE quran_translation (sourate INTEGER, aya INTEGER, text TEXT);
        CREATE TABLE quran_time (sourate INTEGER, aya INTEGER, word TEXT, word_count INTEGER, start_time TEXT);
        CREATE TABLE alarm (id INTEGER PRIMARY KEY, prayer TEXT, alarm_time TEXT);
        CREATE TABLE prayer_time (country TEXT, capital TEXT, country_code TEXT, lat TEXT, lng TEXT, gmt TEXT, p_cal_method TEXT);
        CREATE TABLE Recorder_list (recorder_name TEXT);
        CREATE TABLE translator_list (translator_name TEXT, language TEXT);
        CREATE TABLE version (translation_version TEXT, recording_version TEXT);
        CREATE TABLE validity_table (operator_id TEXT, operator_name TEXT, status TEXT, logo_url TEXT, device_id TEXT,
                                     product_key TEXT, validity TEXT, no_of_surah TEXT, sms_date TEXT);
        CREATE TABLE TnC (tnc TEXT);
        CREATE TABLE tbl_sound_status (surah_no INTEGER, recorder_name TEXT, sound_file_name TEXT, sound_url TEXT,
                                       file_count INTEGER, status TEXT);
        CREATE TABLE tbl_surah_counter (surah_count TEXT);
    """)
    for surah, transliterated in zip(surahs, transliterations):
        number = surah["id"]
        db.execute("INSERT INTO surah_list VALUES (?,?,?,?)",
                   (number, str(surah["total_verses"]), surah["name"], transliterated["transliteration"].replace("'", "^")))
        db.execute("INSERT INTO Bookmark VALUES (?,'-1','1','0',0,0)", (number,))
        clock = 0
        for verse in surah["verses"]:
            text = verse["text"]
            if verse["id"] == 1 and number not in (1, 9):
                text = BISMILLAH + " " + text
            db.execute("INSERT INTO quran_translation VALUES (?,?,?)", (number, verse["id"], text))
            for count, word in enumerate(verse["text"].split(), 1):
                start = "%d:%06.3f" % divmod(clock / 1000.0, 60) if number in TIMED_SURAHS else None
                db.execute("INSERT INTO quran_time VALUES (?,?,?,?,?)", (number, verse["id"], word, count, start))
                clock += WORD_MS
    for number, prayer in enumerate(["Fajr", "Dhuhr", "Asr", "Maghrib", "Isha"], 1):
        db.execute("INSERT INTO alarm VALUES (?,?,NULL)", (number, prayer))
    db.executemany("INSERT INTO prayer_time VALUES (?,?,?,?,?,?,?)",
                   [tuple(str(value) for value in row) for row in COUNTRIES])
    db.execute("INSERT INTO Recorder_list VALUES ('Al-Sudais')")
    db.execute("INSERT INTO version VALUES ('1','1')")
    db.execute("INSERT INTO validity_table VALUES ('','','','','','',' ',' ','')")
    db.execute("INSERT INTO TnC VALUES (?)", (TERMS,))
    db.execute("INSERT INTO tbl_surah_counter VALUES ('0')")
    db.execute("PRAGMA user_version = 1")
    db.commit()
    db.execute("VACUUM")
    db.close()


if __name__ == "__main__":
    main()
