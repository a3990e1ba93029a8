#!/usr/bin/env python3
"""Makes the files under data/ that the local backend (LocalBackend) serves:
- translation_english.zip, transliteration.zip: one JSON file each, in the form of the app's
  api/trans translation answer, from the npm package quran-json 3.1.2 (CC BY-SA 4.0);
- word_counts.json: the number of words of each aya, for the second voice's timings;
- chunk.m4a: a 15-second placeholder recitation chunk (one tone per 0.6 s word; needs ffmpeg).
    python3 make_data.py path/to/quran-json/package
"""
import json, math, os, subprocess, sys, tempfile, wave, zipfile

HERE = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data")


def translation_zip(name, translator, surahs, key):
    info = [{"sourate_no": str(s["id"]), "aya_no": str(v["id"]), "translation": v[key]}
            for s in surahs for v in s["verses"]]
    body = json.dumps({"status": "success", "translation": {"translator": translator, "translation_info": info}},
                      ensure_ascii=False)
    with zipfile.ZipFile(os.path.join(HERE, name + ".zip"), "w", zipfile.ZIP_DEFLATED) as z:
        z.writestr(name + ".json", body)


def chunk():
    rate, wav = 8000, tempfile.mktemp(suffix=".wav")
    w = wave.open(wav, "wb"); w.setnchannels(1); w.setsampwidth(1); w.setframerate(rate)
    frames = bytearray()
    for word in range(25):
        for i in range(int(0.6 * rate)):
            frames.append(int(128 + 50 * math.sin(2 * math.pi * 392 * i / rate)) if i < 0.45 * rate else 128)
    w.writeframes(bytes(frames)); w.close()
    subprocess.check_call(["ffmpeg", "-y", "-loglevel", "error", "-i", wav, "-c:a", "aac", "-b:a", "16k", "-ac", "1",
                           os.path.join(HERE, "chunk.m4a")])


def main(package):
    dist = os.path.join(package, "dist")
    english = json.load(open(os.path.join(dist, "quran_en.json"), encoding="utf-8"))
    translit = json.load(open(os.path.join(dist, "quran_transliteration.json"), encoding="utf-8"))
    translation_zip("translation_english", "Quran Json", english, "translation")
    translation_zip("transliteration", "Transliteration", translit, "transliteration")
    counts = {str(s["id"]): [len(v["text"].split()) for v in s["verses"]] for s in english}
    json.dump(counts, open(os.path.join(HERE, "word_counts.json"), "w"), separators=(",", ":"))
    chunk()


if __name__ == "__main__":
    main(sys.argv[1])
